package app.comparison

/**
 * 比较工具类
 * 提供可空对象的比较方法和自然顺序比较器
 */
internal object ComparisonUtils {
    /**
     * 可空对象的比较方法
     * 支持 null 值的比较，null 小于任何非 null 值
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : Comparable<*>> compareNullable(a: T?, b: T?): Int =
        if (a === b) 0
        else if (a == null) -1
        else if (b == null) 1
        else (a as Comparable<Any>).compareTo(b)

    /** 自然顺序比较器（返回从小到大排序的比较器） */
    @Suppress("UNCHECKED_CAST")
    fun <T : Comparable<T>> naturalOrder(): Comparator<T> =
        NaturalOrderComparator as Comparator<T>
}
