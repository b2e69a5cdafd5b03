/*
 * Shows picked photos in a RecyclerView, followed by an add tile while fewer than three photos are
 * present. A MediaChangeListener is told when the list changes, when the add tile is tapped and
 * when a photo is tapped. The list is held by reference, so deleting a photo here also changes the
 * caller's list.
 */
package app.label

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.luck.picture.lib.entity.LocalMedia
import com.valrifen.R

class SelectedMediaAdapter : RecyclerView.Adapter<SelectedMediaAdapter.ImageViewHolder>() {

    private var mediaList: ArrayList<LocalMedia> = ArrayList()

    private var listener: MediaChangeListener? = null

    interface MediaChangeListener {
        fun onDataChanged()

        fun onAddClicked()

        fun onItemClick(view: View, position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.pic_upload_item, parent, false)
        return ImageViewHolder(view)
    }

    /**
     * A position equal to mediaList.size gets view type 1, the add tile, and every other position
     * is a photo. The two types use separate recycler pools, so listeners set on one kind of row
     * stay on that kind.
     */
    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        val itemViewType = getItemViewType(position)

        if (itemViewType == 1) {
            holder.imageView.setImageResource(R.drawable.pic_addphoto)
            holder.imageView.setOnClickListener {
                listener?.onAddClicked()
            }

            holder.deleteLayout.visibility = View.INVISIBLE

        } else {

            holder.deleteLayout.visibility = View.VISIBLE

            holder.deleteLayout.setOnClickListener {
                // Reads the holder's position at click time instead of the bound position, because
                // earlier deletions shift the items; NO_POSITION means the row is already being
                // removed.
                val adapterPosition = holder.adapterPosition
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    mediaList.removeAt(adapterPosition)
                    notifyItemRemoved(adapterPosition)
                    // Rebinds every row from the removed index onward so the rows after the gap
                    // are redrawn at their new positions.
                    notifyItemRangeChanged(adapterPosition, mediaList.size)
                    listener?.onDataChanged()
                }
            }

            val localMedia = mediaList[position]
            // Loads from compressPath whenever isCompressed is true, whatever isCut is; otherwise
            // loads the original path.
            val imageUrl =
                if (localMedia.isCompressed || localMedia.isCut && localMedia.isCompressed) {
                    localMedia.compressPath
                } else {
                    localMedia.path
                }

            Glide.with(holder.itemView.context)
                .load(imageUrl)
                .centerCrop()
                .placeholder(R.color.color_d9d9d9)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.imageView)

            holder.itemView.setOnClickListener { view ->
                listener?.onItemClick(view, holder.adapterPosition)
            }
        }
    }

    /**
     * Swaps in the caller's list without notifying the adapter itself; only the listener is told.
     */
    fun setMediaList(localMedias: ArrayList<LocalMedia>) {
        mediaList = localMedias
        listener?.onDataChanged()
    }

    private fun isAddButton(position: Int): Boolean {
        return position == mediaList.size
    }

    override fun getItemCount(): Int {
        // For example, 2 photos give 3 rows with the add tile at position 2, and 3 photos give 3
        // rows with no add tile.
        return if (mediaList.size < 3) mediaList.size + 1 else mediaList.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (isAddButton(position)) 1 else 2
    }

    fun setListener(onStatusChangedListener: MediaChangeListener) {
        this.listener = onStatusChangedListener
    }

    inner class ImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageView: ImageView = itemView.findViewById(R.id.fiv)!!
        val deleteLayout: LinearLayout = itemView.findViewById(R.id.ll_del)!!
    }

    companion object
}
