/*
 * Binds the activity_scan layout to typed view fields. Either inflate overload builds the view
 * tree and passes its root to bind. bind looks up five child views by ID, then wraps them and the
 * root in an instance whose fields never change, or throws an exception naming the first ID it
 * could not find. The root must be a ConstraintLayout.
 */
package com.milania.afaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.milania.afaapp.R;

import tw.linkchain.scan.overlay.GraphicOverlay;

public final class ActivityScanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GraphicOverlay graphicOverly;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView viewScan;

  /**
   * Private, so bind is the only path to an instance, and every field it receives has already
   * passed the null check there.
   */
  private ActivityScanBinding(@NonNull ConstraintLayout rootView,
      @NonNull GraphicOverlay graphicOverly, @NonNull ImageView ivClose,
      @NonNull PreviewView previewView, @NonNull TextView tvTitle, @NonNull ImageView viewScan) {
    this.rootView = rootView;
    this.graphicOverly = graphicOverly;
    this.ivClose = ivClose;
    this.previewView = previewView;
    this.tvTitle = tvTitle;
    this.viewScan = viewScan;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because with true the inflater returns the
    // parent rather than the layout root, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.activity_scan, parent, false);
    // When attachToParent is true the parent must be non-null, since it is dereferenced here
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block while id still holds the ID that failed, so the
    // code after the block reports that ID. Lookups run in a fixed order, so only the first
    // missing view is named.
    missingId: {
      id = R.id.graphic_overly;
      GraphicOverlay graphicOverly = ViewBindings.findChildViewById(rootView, id);
      if (graphicOverly == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.preview_view;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_scan;
      ImageView viewScan = ViewBindings.findChildViewById(rootView, id);
      if (viewScan == null) {
        break missingId;
      }

      return new ActivityScanBinding((ConstraintLayout) rootView, graphicOverly, ivClose,
          previewView, tvTitle, viewScan);
    }
    // Example: if iv_close is absent, id equals R.id.iv_close and the message ends with a resource
    // name of the form package:id/iv_close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
