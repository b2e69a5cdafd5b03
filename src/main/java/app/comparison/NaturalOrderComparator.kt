package app.comparison

/**
 * 自然顺序比较器
 * 实现 Comparator 接口，使用对象的自然顺序进行比较
 */
internal object NaturalOrderComparator : Comparator<Comparable<Any>> {
    /** 使用自然顺序比较（从小到大） */
    override fun compare(a: Comparable<Any>, b: Comparable<Any>) = a.compareTo(b)

    /** 返回逆序比较器 */
    override fun reversed(): Comparator<Comparable<Any>> = ReverseOrderComparator
}
