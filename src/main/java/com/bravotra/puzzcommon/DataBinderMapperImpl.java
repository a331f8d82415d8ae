/*
 * Turns an inflated puzzcommon layout into its binding object. getDataBinder maps the layout
 * resource id to a small local code, checks the root's tag string for that layout, then builds the
 * matching Impl class. getLayoutId goes the other way, from tag to resource id, and
 * convertBrIdToString names a variable id. Both use nested holder classes, which the JVM
 * initialises on first use. collectDependencies adds the base adapters mapper.
 */
package com.bravotra.puzzcommon;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bravotra.puzzcommon.databinding.ActivityPuzzlePhotoBindingImpl;
import com.bravotra.puzzcommon.databinding.FragmentPuzzPhotoBindingImpl;
import com.bravotra.puzzcommon.databinding.FragmentPuzzlePhotoItemBindingImpl;
import com.bravotra.puzzcommon.databinding.ItemMediaCheckedLayoutPuzzleBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for an id it does not hold, so 0
   * means the layout is not one of these four.
   */
  private static final int LAYOUT_ACTIVITYPUZZLEPHOTO = 1;

  private static final int LAYOUT_FRAGMENTPUZZPHOTO = 2;

  private static final int LAYOUT_FRAGMENTPUZZLEPHOTOITEM = 3;

  private static final int LAYOUT_ITEMMEDIACHECKEDLAYOUTPUZZLE = 4;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.bravotra.puzzcommon.R.layout.activity_puzzle_photo, LAYOUT_ACTIVITYPUZZLEPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.bravotra.puzzcommon.R.layout.fragment_puzz_photo, LAYOUT_FRAGMENTPUZZPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.bravotra.puzzcommon.R.layout.fragment_puzzle_photo_item, LAYOUT_FRAGMENTPUZZLEPHOTOITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.bravotra.puzzcommon.R.layout.item_media_checked_layout_puzzle, LAYOUT_ITEMMEDIACHECKEDLAYOUTPUZZLE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A layout id from another module gives 0 here, skips the checks and reaches the final return
    // null rather than throwing.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout whose root has no tag cannot be checked, so it is treated as an error,
        // not as a miss.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYPUZZLEPHOTO: {
          // The tag must match this string exactly; any other value for a known layout throws
          // below instead of returning null.
          if("layout/activity_puzzle_photo_0".equals(tag)) {
            return new ActivityPuzzlePhotoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_puzzle_photo is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPUZZPHOTO: {
          if("layout/fragment_puzz_photo_0".equals(tag)) {
            return new FragmentPuzzPhotoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_puzz_photo is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPUZZLEPHOTOITEM: {
          if("layout/fragment_puzzle_photo_item_0".equals(tag)) {
            return new FragmentPuzzlePhotoItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_puzzle_photo_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMEDIACHECKEDLAYOUTPUZZLE: {
          if("layout/item_media_checked_layout_puzzle_0".equals(tag)) {
            return new ItemMediaCheckedLayoutPuzzleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_media_checked_layout_puzzle is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a known layout only the first view's tag is checked, and only that it exists. Known or
    // not, the method ends by returning null.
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
    // A null tag and an unknown tag both give 0, the same no-match value the layout lookup uses.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get yields null for an id outside 0 to 3, so callers get null, not an exception.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * The keys follow the id values in BR, from 0 for _all to 3 for onClickListener, so a new BR
     * id needs a matching entry here.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "clickListener");
      sKeys.put(2, "fragment");
      sKeys.put(3, "onClickListener");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Holds the same tag strings that getDataBinder compares against, each being the layout name
     * with a layout/ prefix and a _0 suffix.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/activity_puzzle_photo_0", com.bravotra.puzzcommon.R.layout.activity_puzzle_photo);
      sKeys.put("layout/fragment_puzz_photo_0", com.bravotra.puzzcommon.R.layout.fragment_puzz_photo);
      sKeys.put("layout/fragment_puzzle_photo_item_0", com.bravotra.puzzcommon.R.layout.fragment_puzzle_photo_item);
      sKeys.put("layout/item_media_checked_layout_puzzle_0", com.bravotra.puzzcommon.R.layout.item_media_checked_layout_puzzle);
    }
  }
}
