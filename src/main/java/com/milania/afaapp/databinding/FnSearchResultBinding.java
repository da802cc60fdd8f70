/*
 * Binds the fn_search_result layout, whose LinearLayout root must contain a GridView with id
 * exp_list. inflate builds the tree and hands it to bind, which throws a NullPointerException
 * naming that id if the view is missing.
 */
package com.milania.afaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.milania.afaapp.R;

public final class FnSearchResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same exp_list id is bound as an ExpandableListView in FnTodayBinding. Here the type comes
   * from this layout alone.
   */
  @NonNull
  public final GridView expList;

  private FnSearchResultBinding(@NonNull LinearLayout rootView, @NonNull GridView expList) {
    this.rootView = rootView;
    this.expList = expList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FnSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FnSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned view is the layout root that bind casts to
    // LinearLayout. Attaching happens through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fn_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FnSearchResultBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.exp_list;
      GridView expList = ViewBindings.findChildViewById(rootView, id);
      if (expList == null) {
        break missingId;
      }

      return new FnSearchResultBinding((LinearLayout) rootView, expList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
