/*
 * Binds a screen built from an included title layout, a content container, a RecyclerView and a
 * SmartRefreshLayout pull-to-refresh wrapper. The one-argument inflate delegates with no parent
 * and no attach. The three-argument inflate inflates the tree, optionally adds the root to the
 * parent and calls bind. bind resolves the four children in order and wraps the title include in a
 * RelativeTitleBinding. It returns a binding only when all four exist, and otherwise throws with
 * the missing view's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class RefreshListBinding3 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding for the included title; its inner views are reached through this field rather
   * than held here directly.
   */
  @NonNull
  public final RelativeTitleBinding titleInclude;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  private RefreshListBinding3(@NonNull ConstraintLayout rootView,
      @NonNull RelativeTitleBinding titleInclude, @NonNull LinearLayout contentLayout,
      @NonNull RecyclerView listView, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.titleInclude = titleInclude;
    this.contentLayout = contentLayout;
    this.listView = listView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RefreshListBinding3 inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attach false skips addView, so this overload is usable without a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RefreshListBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131492998, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefreshListBinding3 bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      // This is the same literal id as the header include in TabPagerBinding2, and both wrap the
      // found view with RelativeTitleBinding.bind.
      id = 2131297290;
      View titleInclude = ViewBindings.findChildViewById(rootView, id);
      if (titleInclude == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups. If it throws, the content, list and
      // refresh views are never looked up here.
      RelativeTitleBinding binding_titleInclude = RelativeTitleBinding.bind(titleInclude);

      id = 2131298076;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131299034;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = 2131299233;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; the RecyclerView and the
      // refresh layout are only children of it.
      return new RefreshListBinding3((ConstraintLayout) rootView, binding_titleInclude,
          contentLayout, listView, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
