/*
 * RecyclerView adapter that binds a list of items to one layout, with subclasses filling each
 * holder in convert. onCreateViewHolder stores the parent's context and inflater, then builds a
 * holder whose class is found by reflection from the subclass's generic type arguments; a plain
 * BaseViewHolder2 is the fallback. Every bound holder is also appended to a list that
 * getConvertView2 reads by index, so row views can be fetched outside the RecyclerView. Inflating
 * through getItemView needs onCreateViewHolder to have run first, since only that call sets
 * layoutInflater.
 */
package app.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IntRange;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter2<T, K extends BaseViewHolder2> extends RecyclerView.Adapter<K> {
    protected Context context;
    /**
     * Never null after construction or setNewData, since both replace null with an empty list.
     */
    protected List<T> data;
    protected LayoutInflater layoutInflater;
    protected int layoutResId;
    /**
     * Holders in the order they were bound. onBindViewHolder appends on every bind, and
     * getConvertView2 treats an index here as an item position.
     */
    private List<K> boundHolders = new ArrayList();

    /**
     * Builds the holder with reflection; a class that isn't a non-static member needs a (View)
     * constructor. The enclosing type is looked up as getClass(), the runtime adapter class. Any
     * reflection failure is printed and null is returned, and newHolderForView replaces that null
     * with a plain BaseViewHolder2.
     */
    private K instantiateHolder(Class holderClass, View view) {
        try {
            boolean isStatic = Modifier.isStatic(holderClass.getModifiers());
            if (holderClass.isMemberClass() && !isStatic) {
                // Inner (non-static) holders take the enclosing adapter as first constructor argument
                Constructor declaredConstructor = holderClass.getDeclaredConstructor(getClass(), View.class);
                declaredConstructor.setAccessible(true);
                return (K) declaredConstructor.newInstance(this, view);
            } else {
                Constructor viewConstructor = holderClass.getDeclaredConstructor(View.class);
                viewConstructor.setAccessible(true);
                return (K) viewConstructor.newInstance(view);
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Looks only at the direct generic superclass of clazz. It returns the first type argument
     * that is, or whose raw type is, a BaseViewHolder2 subclass, skipping type variables and
     * wildcards. Null means nothing was found at this level. Example: for MyAdapter extends
     * BaseQuickAdapter2<String, MyHolder>, String is skipped and MyHolder is returned.
     */
    private Class getInstancedGenericKClass(Class clazz) {
        Class cls;
        Type genericSuperclass = clazz.getGenericSuperclass();
        if (genericSuperclass instanceof ParameterizedType) {
            for (Type type : ((ParameterizedType) genericSuperclass).getActualTypeArguments()) {
                if (type instanceof Class) {
                    cls = (Class) type;
                    if (BaseViewHolder2.class.isAssignableFrom(cls)) {
                        return cls;
                    }
                } else if (!(type instanceof ParameterizedType)) {
                    continue;
                } else {
                    Type rawType = ((ParameterizedType) type).getRawType();
                    if (rawType instanceof Class) {
                        cls = (Class) rawType;
                        if (BaseViewHolder2.class.isAssignableFrom(cls)) {
                            return cls;
                        }
                    } else {
                        continue;
                    }
                }
            }
        }
        return null;
    }

    /**
     * The given list is stored itself, not copied. A layout id of 0 leaves layoutResId at its
     * default 0.
     */
    public BaseQuickAdapter2(@LayoutRes int layoutResId, @Nullable List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        if (layoutResId != 0) {
            this.layoutResId = layoutResId;
        }
    }

    /**
     * Example: for MyAdapter extends Base<Item>, where Base<T> extends BaseQuickAdapter2<T,
     * MyHolder>, the argument Item is no holder. The loop then moves to Base, skips the type
     * variable T and returns MyHolder.
     */
    protected K newHolderForView(View view) {
        // Walk up the class hierarchy to find the concrete view holder type argument
        Class holderClass = null;
        for (Class currentClass = getClass(); holderClass == null && currentClass != null; currentClass = currentClass.getSuperclass()) {
            holderClass = getInstancedGenericKClass(currentClass);
        }
        // Both the no-class case and the failed-construction case end in a plain BaseViewHolder2,
        // so this method does not return null.
        BaseViewHolder2 holder = holderClass == null ? new BaseViewHolder2(view) : instantiateHolder(holderClass, view);
        return (K) (holder == null ? new BaseViewHolder2(view) : holder);
    }

    protected K createHolderFromLayout(ViewGroup parent, int layoutResId) {
        View view = getItemView(layoutResId, parent);
        return newHolderForView(view);
    }

    /**
     * For an index already bound, returns the stored holder's view. Otherwise it inflates
     * layoutResId with the given inflater and binds a fresh holder through bindViewHolder, which
     * reaches onBindViewHolder and so appends it. Example: after two binds, position 1 returns the
     * stored view and position 2 inflates a new one.
     */
    public View getConvertView2(int position, LayoutInflater layoutInflater, ViewGroup parent) {
        if (position < boundHolders.size()) {
            return boundHolders.get(position).getConvertView();
        }
        View view = layoutInflater.inflate(layoutResId, parent, false);
        bindViewHolder(newHolderForView(view), position);
        return view;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        // getItem gives null for an out-of-range position, so convert must cope with a null item.
        // The holder is appended on each bind with no duplicate check.
        convert(holder, getItem(position));
        boundHolders.add(holder);
    }

    @Nullable
    public T getItem(@IntRange(from = 0) int position) {
        // Bounds check turns any negative or too-large position into null instead of an exception.
        if (position >= 0 && position < data.size()) {
            return data.get(position);
        } else {
            return null;
        }
    }

    /**
     * viewType is ignored here, so every row uses layoutResId; a subclass can override this to
     * choose a layout per type.
     */
    protected K createHolder(ViewGroup parent, int viewType) {
        return createHolderFromLayout(parent, layoutResId);
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        // Refreshed from each parent before the holder is built, because getItemView inflates
        // through layoutInflater.
        context = parent.getContext();
        layoutInflater = LayoutInflater.from(context);

        K baseViewHolder = createHolder(parent, viewType);
        onHolderCreated(baseViewHolder);
        // Gives the holder a reference back to this adapter.
        baseViewHolder.setAdapter(this);
        return baseViewHolder;
    }

    private void onHolderCreated(BaseViewHolder2 holder) {
    }

    public void setNewData(@Nullable List<T> data) {
        // Same null-to-empty rule as the constructor; notifyDataSetChanged then redraws every row.
        this.data = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    @NonNull
    public List<T> getData() {
        return data;
    }

    protected int getDefItemViewType(int position) {
        // The base adapter returns 0 for every position, so all rows share one view type unless a
        // subclass overrides this.
        return super.getItemViewType(position);
    }

    protected abstract void convert(K helper, T item);

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return getDefItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so an item's id changes when items before it are
        // inserted or removed.
        return position;
    }

    protected View getItemView(@LayoutRes int layoutResId, ViewGroup parent) {
        // attachToRoot is false so the parent's layout params apply, while adding the view is left
        // to RecyclerView.
        return layoutInflater.inflate(layoutResId, parent, false);
    }

    @Override
    public void onViewAttachedToWindow(K holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }
}
