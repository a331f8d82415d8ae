/*
 * Maps this module's four data-binding layouts to their binding classes, and translates between
 * layout tags, layout resource ids and binding-variable names. A binding request first turns the
 * resource id into a local code from 1 to 4 through INTERNAL_LAYOUT_ID_LOOKUP. It then checks the
 * root view's tag against the expected "layout/<name>_0" string before constructing the binding.
 * getLayoutId runs the reverse direction through InnerLayoutIdLookup, and convertBrIdToString
 * reads InnerBrLookup. collectDependencies names the two mappers for layouts this one does not
 * cover.
 */
package com.bravotra.cutterman;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bravotra.cutterman.databinding.ActivityCutterManBindingImpl;
import com.bravotra.cutterman.databinding.ActivityPreviewBindingImpl;
import com.bravotra.cutterman.databinding.RecyclerCutterManItemBindingImpl;
import com.bravotra.cutterman.databinding.RecyclerCutterManShowBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYCUTTERMAN = 1;

  private static final int LAYOUT_ACTIVITYPREVIEW = 2;

  private static final int LAYOUT_RECYCLERCUTTERMANITEM = 3;

  private static final int LAYOUT_RECYCLERCUTTERMANSHOW = 4;

  /**
   * Keys are R.layout ids and values are the local codes 1 to 4. SparseIntArray.get returns 0 for
   * an absent key, which is why the codes start at 1 and callers test for > 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.bravotra.cutterman.R.layout.activity_cutter_man, LAYOUT_ACTIVITYCUTTERMAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.bravotra.cutterman.R.layout.activity_preview, LAYOUT_ACTIVITYPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.bravotra.cutterman.R.layout.recycler_cutter_man_item, LAYOUT_RECYCLERCUTTERMANITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.bravotra.cutterman.R.layout.recycler_cutter_man_show, LAYOUT_RECYCLERCUTTERMANSHOW);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A layout id from another module yields 0 here and skips straight to the null return.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCUTTERMAN: {
          // Only the exact tag with the _0 suffix is accepted; any other tag on a known layout
          // throws instead of returning null.
          if("layout/activity_cutter_man_0".equals(tag)) {
            return new ActivityCutterManBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_cutter_man is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPREVIEW: {
          if("layout/activity_preview_0".equals(tag)) {
            return new ActivityPreviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERCUTTERMANITEM: {
          if("layout/recycler_cutter_man_item_0".equals(tag)) {
            return new RecyclerCutterManItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_cutter_man_item is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERCUTTERMANSHOW: {
          if("layout/recycler_cutter_man_show_0".equals(tag)) {
            return new RecyclerCutterManShowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_cutter_man_show is invalid. Received: " + tag);
        }
      }
    }
    // Null means this mapper has no binding for the given layout id.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array gives null before any lookup is made.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a known layout only the first view's tag is checked, and the method returns null whether
    // or not the check passes, so no binding is ever built from several views here.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // A tag that is not one of the four keys gives null from the map, which is reported as 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only ids 0 and 1 are present, and SparseArray.get returns null for any other id, so callers
    // can receive null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 2 matches the two mappers added: the androidx base adapters mapper and the
    // puzzcommon module's mapper.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.bravotra.puzzcommon.DataBinderMapperImpl());
    return result;
  }

  /**
   * Id 1 matches BindingIds.clickListener. Because this is a nested holder class, the array is
   * only filled on first use by convertBrIdToString.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "clickListener");
    }
  }

  /**
   * Each entry is the inverse of one INTERNAL_LAYOUT_ID_LOOKUP key, keyed by the tag string that
   * getDataBinder expects on the root view.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/activity_cutter_man_0", com.bravotra.cutterman.R.layout.activity_cutter_man);
      sKeys.put("layout/activity_preview_0", com.bravotra.cutterman.R.layout.activity_preview);
      sKeys.put("layout/recycler_cutter_man_item_0", com.bravotra.cutterman.R.layout.recycler_cutter_man_item);
      sKeys.put("layout/recycler_cutter_man_show_0", com.bravotra.cutterman.R.layout.recycler_cutter_man_show);
    }
  }
}
