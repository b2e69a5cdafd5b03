/*
 * Adds no fields or behaviour; it only gives PayTypeEntry a distinct kind.
 */
package com.valrifen.bean

class PayTypeExpandMore : PayTypeEntry()
