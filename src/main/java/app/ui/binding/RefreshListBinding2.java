/*
 * Binds a layout whose root is a SmartRefreshLayout wrapping a RecyclerView. inflate builds the
 * layout and hands its root to bind. bind needs only one lookup, for the list, and throws a
 * NullPointerException naming the id if that list is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class RefreshListBinding2 implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Same object as rootLayout: the refresh layout is the root itself, so getRoot and this field
   * return the same view.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  private RefreshListBinding2(@NonNull SmartRefreshLayout rootLayout,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootLayout = rootLayout;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static RefreshListBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since addView is called on it.
    View root = inflater.inflate(2131493404, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefreshListBinding2 bind(@NonNull View rootView) {
    // A failed lookup leaves its id in `id` for the error message.
    int id;
    missingId: {
      id = 2131298919;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // No lookup is needed because the root view is the refresh layout itself. The cast throws
      // ClassCastException if the layout's root is another type.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      return new RefreshListBinding2((SmartRefreshLayout) rootView, recyclerView, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
