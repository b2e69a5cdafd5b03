package com.valrifen.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

import androidx.viewpager.widget.PagerAdapter;

/**
 * An {@link android.widget.Adapter} which is used together with {@link androidx.viewpager.widget.ViewPager} to provide
 * views for an {@link androidx.viewpager.widget.PagerAdapter}. Views are destroyed/created on demand.
 * <p>
 * RecyclingPagerAdapter uses a similar strategy to {@link android.widget.ListAdapter} with a
 * {@link android.widget.AbsListView}'s {@link AbsListView.RecyclerListener}. All views provided by the adapter
 * should be recycled.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

	private final ViewRecycler recycler;

	/**
	 * setViewTypeCount runs inside this constructor, so a subclass's getViewTypeCount must not
	 * rely on the subclass's own fields, which are not yet initialized.
	 */
	RecyclingPagerAdapter(ViewRecycler recycler) {
		this.recycler = recycler;
		this.recycler.setViewTypeCount(getViewTypeCount());
	}

	public RecyclingPagerAdapter() {
		this(new ViewRecycler());
	}

	/**
	 * Return the view for the next page. This method should follow the same rules as
	 * {@link android.widget.ListAdapter#getView}.
	 *
	 * @param position the position of the next view
	 * @param convertView a recycled view, or <code>null</code> if no recycled view of the requested type
	 * is available or the view type is ignored
	 * @param container the container of the view
	 * @return the view to add to the container
	 */
	public abstract View getView(int position, View convertView, ViewGroup container);

	/**
	 * The adapter includes a view recycler, so that views need not to be created every time.
	 *
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		View view = null;
		int viewType = getItemViewType(position);
		// Ignored types always receive a null convertView, so getView must create them.
		if (viewType != Adapter.IGNORE_ITEM_VIEW_TYPE) {
			view = recycler.getScrapView(position, viewType);
		}
		// getView must return a view. It is added to the container and also serves as the page
		// object.
		view = getView(position, view, container);
		container.addView(view);
		return view;
	}

	/**
	 * Destroy a view that was instantiated by {@link #instantiateItem(ViewGroup, int)}.
	 * This destroyItem() implementation adds the view to the recycler cache so that it
	 * may be reused by later calls to
	 * {@link #instantiateItem(ViewGroup, int)} to prevent instantiating new views.
	 *
	 * @param container the view pager the view is attached to
	 * @param position the position within the pager the view had been instantiated for
	 * @param object the instantiated view as returned by {@link #instantiateItem(ViewGroup, int)}
	 */
	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		View view = (View) object;
		container.removeView(view);

		// The type is looked up again from the position, so getItemViewType must give the same
		// answer as when the view was created.
		int viewType = getItemViewType(position);
		if (viewType != Adapter.IGNORE_ITEM_VIEW_TYPE) {
			this.recycler.addScrapView(view, position, viewType);
		}
	}

	/**
	 * @return true if the object (returned by {@link #instantiateItem}) is associated with
	 *         the view
	 */
	@Override
	public final boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view itself, so identity decides the match.
		return view == object;
	}

	/**
	 * Creates a new set of views and recycles all active views.
	 * You should call this if you want to flush the adapter completely (e. g. a new dataset
	 * was set).
	 */
	@Override
	public void notifyDataSetChanged() {
		// Active views go to scrap before the pager is notified, so pages rebuilt afterwards can
		// reuse them.
		this.recycler.scrapActiveViews();
		super.notifyDataSetChanged();
	}

	/**
	 * Indicates the type of View that will be created by
	 * {@link #getView(int, View, ViewGroup)}. A type of
	 * {@link android.widget.Adapter#IGNORE_ITEM_VIEW_TYPE} means the Adapter should
	 * not have its views recycled. The default implementation of this
	 * method reports a single view type (0).
	 *
	 * @param position
	 *            The position in the PagerAdapter, after converting for ViewPager
	 *            attributes.
	 *
	 * @return the type of view this position in the PagerAdapter will return from
	 *         {@link #getView(int, View, ViewGroup)}
	 *
	 * @see android.widget.Adapter#IGNORE_ITEM_VIEW_TYPE
	 */
	public int getItemViewType(int position) {
		// Returning IGNORE_ITEM_VIEW_TYPE for a position keeps its views out of recycling.
		return 0;
	}

	/**
	 * <p>
	 * Returns the number of types of Views that will be created by
	 * {@link #getView(int, View, android.view.ViewGroup)}. Each type represents a
	 * set of views that can be converted in {@link #getView(int, View, android.view.ViewGroup)}.
	 * If the adapter always returns the same type of View for all items, this method
	 * should return 1.
	 * </p>
	 * <p>
	 * This method is called once, from the constructor.
	 * </p>
	 *
	 * @return The number of types Views that will be created by this adapter
	 *
	 * @see #getItemViewType(int)
	 */
	public int getViewTypeCount() {
		// Read only once, in the constructor. Later changes to what this returns have no effect on
		// the recycler.
		return 1;
	}
}
