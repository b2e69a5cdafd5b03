package com.valrifen.bean;

public class Login {
}
