/*
 * An empty final class with no members, so it cannot be subclassed.
 */
package com.valrifen.bean;

/**
 * Only the implicit no-argument constructor exists, and it holds no state.
 */
public final class BeanPlaceholderA {}
