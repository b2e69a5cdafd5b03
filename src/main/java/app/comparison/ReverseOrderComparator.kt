package app.comparison

/**
 * 逆序比较器
 * 实现 Comparator 接口，使用对象的逆序进行比较
 */
internal object ReverseOrderComparator : Comparator<Comparable<Any>> {
    /** 使用逆序比较（从大到小） */
    override fun compare(a: Comparable<Any>, b: Comparable<Any>) = b.compareTo(a)

    /** 返回自然顺序比较器 */
    override fun reversed(): Comparator<Comparable<Any>> = NaturalOrderComparator
}
