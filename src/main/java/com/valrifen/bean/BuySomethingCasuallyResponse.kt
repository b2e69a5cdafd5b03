/*
 * Specializes BaseBean with BuySomethingCasuallyData as its type argument and adds no members of
 * its own.
 */
package com.valrifen.bean

class BuySomethingCasuallyResponse : BaseBean<BuySomethingCasuallyData>()
