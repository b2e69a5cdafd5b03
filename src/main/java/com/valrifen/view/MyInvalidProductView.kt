/*
 * Shows product thumbnails in one of three layouts chosen by count: one fixed image, two fixed
 * images, or a horizontal RecyclerView for three or more. The whole view is hidden when the list
 * is empty. setData copies its input into products and passes the same list to updateView.
 * updateView picks the case from products.size but reads the images from the passed list, so both
 * must hold the same items, which setData ensures. initViews runs from init and assigns the
 * lateinit views that every later call relies on.
 */
package com.valrifen.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valrifen.R
import com.valrifen.bean.OrderBuyAgainProduct
import com.valrifen.utils.GlideImageUtils
import app.constant.ApiUrls

class MyInvalidProductView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    /**
     * Assigned in initViews during construction; reading these fields before that would throw.
     */
    private lateinit var mIvOne: ImageView
    private lateinit var mIvTwo: ImageView
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var groupOne: Group
    private lateinit var groupTwo: Group

    /**
     * Holds a copy of the last list given to setData; only its size is read, to choose the layout.
     */
    private val products = arrayListOf<OrderBuyAgainProduct>()

    init {
        initViews()
    }

    private fun updateView(order: MutableList<OrderBuyAgainProduct>) {
        // Example: two products show both fixed images, while five products switch to the
        // horizontal list with five thumbnails.
        when (products.size) {
            0 -> {
                // GONE on the view itself also removes its space from the parent layout.
                visibility = View.GONE
                groupOne.visibility = View.GONE
                groupTwo.visibility = View.GONE
                mRecyclerView.visibility = View.GONE
            }
            1 -> {
                visibility = View.VISIBLE
                groupOne.visibility = View.VISIBLE
                groupTwo.visibility = View.GONE
                mRecyclerView.visibility = View.GONE
                // orEmpty turns a null imageUrl into an empty string before concatenation, so the
                // URL never gains the literal text null.
                loadImage(mIvOne, order[0].imageUrl.orEmpty())
            }
            2 -> {
                visibility = View.VISIBLE
                groupOne.visibility = View.VISIBLE
                groupTwo.visibility = View.VISIBLE
                mRecyclerView.visibility = View.GONE
                loadImage(mIvOne, order[0].imageUrl.orEmpty())
                loadImage(mIvTwo, order[1].imageUrl.orEmpty())
            }
            else -> {
                visibility = View.VISIBLE
                groupOne.visibility = View.GONE
                groupTwo.visibility = View.GONE
                mRecyclerView.visibility = View.VISIBLE
                // A fresh layout manager and adapter are created on each call, so repeated setData
                // calls replace the list setup instead of reusing it.
                mRecyclerView.layoutManager =
                    LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                val productAdapter = InvalidProductAdapter()
                productAdapter.setItems(order)
                mRecyclerView.adapter = productAdapter
            }
        }

    }

    private fun initViews() {
        val root = LayoutInflater.from(context).inflate(R.layout.view_my_invalid_product, this, true)
        // The not-null assertions throw at construction if the inflated layout lacks any of these
        // ids.
        mIvOne = root.findViewById(R.id.iv_goods_one)!!
        mIvTwo = root.findViewById(R.id.iv_goods_two)!!
        mRecyclerView = root.findViewById(R.id.rv_goods)!!
        groupOne = root.findViewById(R.id.group_one)!!
        groupTwo = root.findViewById(R.id.group_two)!!
    }

    fun setData(order: MutableList<OrderBuyAgainProduct>?) {
        products.clear()
        // A null argument is treated as an empty list, which leads to the GONE branch.
        products.addAll(order ?: arrayListOf())
        updateView(order ?: arrayListOf())
    }

    /**
     * Every image URL is the product's relative path appended to ApiUrls.minProductImageBaseUrl.
     */
    private fun loadImage(imageView: ImageView, url: String) {
        GlideImageUtils.loadImage(
            context,
            ApiUrls.minProductImageBaseUrl + url,
            imageView
        )
    }

    private class InvalidProductAdapter :
        RecyclerView.Adapter<InvalidProductAdapter.ProductViewHolder>() {

        private val items = mutableListOf<OrderBuyAgainProduct>()
        /**
         * Assigned in onCreateViewHolder, which RecyclerView calls before any holder is bound, so
         * onBindViewHolder can use it.
         */
        private lateinit var mContext: Context

        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
                ProductViewHolder {
            mContext = parent.context
            return ProductViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_my_invalid_product, parent, false)
            )

        }

        fun setItems(value: MutableList<OrderBuyAgainProduct>) {
            items.clear()
            items.addAll(value)
            // Redraws every item, since the whole list is replaced at once.
            notifyDataSetChanged()
        }

        override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
            // The image view is looked up on every bind because the holder does not store it.
            val imageView = holder.itemView.findViewById<ImageView>(R.id.iv_goods)
            GlideImageUtils.loadImage(
                mContext,
                ApiUrls.minProductImageBaseUrl + items[position].imageUrl.orEmpty(),
                imageView
            )
        }

        class ProductViewHolder(mView: View) : RecyclerView.ViewHolder(mView)
    }

}
