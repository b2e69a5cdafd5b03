package com.valrifen.bean;

/**
 * 登陆wrapper
 */
public class LoginWrapper {
}
