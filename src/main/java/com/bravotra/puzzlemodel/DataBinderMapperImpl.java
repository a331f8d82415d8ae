/*
 * Maps this module's layout ids to their binding classes for the data binding library. A layout id
 * is first turned into a local number 1–12 through INTERNAL_LAYOUT_ID_LOOKUP. The root view's tag
 * is then checked against the one string expected for that layout, and only then is the matching
 * BindingImpl built over the view. getLayoutId runs the other way, from tag string to layout id,
 * and convertBrIdToString turns a local variable id into its name. collectDependencies hands the
 * library two more mappers so it can resolve layouts this one does not know. All tables are static
 * and filled once in class initializers.
 */
package com.bravotra.puzzlemodel;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bravotra.puzzlemodel.databinding.ActivityTransverseLongitudinalBindingImpl;
import com.bravotra.puzzlemodel.databinding.RecycItemPuzzleBindingImpl;
import com.bravotra.puzzlemodel.databinding.DialogHvPuzzleBindingImpl;
import com.bravotra.puzzlemodel.databinding.FragmentPuzzleModelMenuBindingImpl;
import com.bravotra.puzzlemodel.databinding.FragmentPuzzleModelEditBindingImpl;
import com.bravotra.puzzlemodel.databinding.FragmentPuzzleBackgroundBindingImpl;
import com.bravotra.puzzlemodel.databinding.ItemPuzzleModelColorBgBindingImpl;
import com.bravotra.puzzlemodel.databinding.FragmentPuzzleModelBorderBindingImpl;
import com.bravotra.puzzlemodel.databinding.ActivityWebPagePuzzleBindingImpl;
import com.bravotra.puzzlemodel.databinding.ActivityWebScreenshotsBindingImpl;
import com.bravotra.puzzlemodel.databinding.ActivitySaveBitmapBindingImpl;
import com.bravotra.puzzlemodel.databinding.ActivityPicSizeModifyBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder reads 0 as a layout this mapper does not handle.
   */
  private static final int LAYOUT_ACTIVITYTRANSVERSELONGITUDINAL = 1;

  private static final int LAYOUT_RECYCITEMPUZZLE = 2;

  private static final int LAYOUT_DIALOGHVPUZZLE = 3;

  private static final int LAYOUT_FRAGMENTPUZZLEMODELMENU = 4;

  private static final int LAYOUT_FRAGMENTPUZZLEMODELEDIT = 5;

  private static final int LAYOUT_FRAGMENTPUZZLEBACKGROUND = 6;

  private static final int LAYOUT_ITEMPUZZLEMODELCOLORBG = 7;

  private static final int LAYOUT_FRAGMENTPUZZLEMODELBORDER = 8;

  private static final int LAYOUT_ACTIVITYWEBPAGEPUZZLE = 9;

  private static final int LAYOUT_ACTIVITYWEBSCREENSHOTS = 10;

  private static final int LAYOUT_ACTIVITYSAVEBITMAP = 11;

  private static final int LAYOUT_ACTIVITYPICSIZEMODIFY = 12;

  /**
   * Maps layout id to local number. The capacity of 12 matches the twelve entries put below, so
   * the array never has to grow.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(12);

  static {
    // A layout left out of this table makes getDataBinder return null for it, even if its case and
    // tag string exist below.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.bravotra.puzzlemodel.R.layout.activity_transverse_longitudinal, LAYOUT_ACTIVITYTRANSVERSELONGITUDINAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.bravotra.puzzlemodel.R.layout.recyc_item_puzzle, LAYOUT_RECYCITEMPUZZLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.bravotra.puzzlemodel.R.layout.dialog_hv_puzzle, LAYOUT_DIALOGHVPUZZLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.bravotra.puzzlemodel.R.layout.fragment_puzzle_model_menu, LAYOUT_FRAGMENTPUZZLEMODELMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.bravotra.puzzlemodel.R.layout.fragment_puzzle_model_edit, LAYOUT_FRAGMENTPUZZLEMODELEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.bravotra.puzzlemodel.R.layout.fragment_puzzle_background, LAYOUT_FRAGMENTPUZZLEBACKGROUND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.bravotra.puzzlemodel.R.layout.item_puzzle_model_color_bg, LAYOUT_ITEMPUZZLEMODELCOLORBG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.bravotra.puzzlemodel.R.layout.fragment_puzzle_model_border, LAYOUT_FRAGMENTPUZZLEMODELBORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.bravotra.puzzlemodel.R.layout.activity_web_page_puzzle, LAYOUT_ACTIVITYWEBPAGEPUZZLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.bravotra.puzzlemodel.R.layout.activity_web_screenshots, LAYOUT_ACTIVITYWEBSCREENSHOTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.bravotra.puzzlemodel.R.layout.activity_save_bitmap, LAYOUT_ACTIVITYSAVEBITMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.bravotra.puzzlemodel.R.layout.activity_pic_size_modify, LAYOUT_ACTIVITYPICSIZEMODIFY);
  }

  /**
   * Returns a new binding for one root view, or null when layoutId is not in the lookup. Example:
   * the activity_save_bitmap id looks up to 11, the tag must equal
   * "layout/activity_save_bitmap_0", and an ActivitySaveBitmapBindingImpl is built. Any other tag
   * throws IllegalArgumentException, and a missing tag throws RuntimeException.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Zero means the layout is unknown here; control skips to the final return null.
    if(localizedLayoutId > 0) {
      // The tag is read only for known layouts, so views from other layouts need no tag to pass
      // through this method.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // There is no default branch because every local number 1–12 has a case, and each case
      // either returns or throws.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYTRANSVERSELONGITUDINAL: {
          // This tag string is also listed in InnerLayoutIdLookup. The two must change together,
          // or getDataBinder and getLayoutId will disagree.
          if("layout/activity_transverse_longitudinal_0".equals(tag)) {
            return new ActivityTransverseLongitudinalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_transverse_longitudinal is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCITEMPUZZLE: {
          if("layout/recyc_item_puzzle_0".equals(tag)) {
            return new RecycItemPuzzleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recyc_item_puzzle is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGHVPUZZLE: {
          if("layout/dialog_hv_puzzle_0".equals(tag)) {
            return new DialogHvPuzzleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_hv_puzzle is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPUZZLEMODELMENU: {
          if("layout/fragment_puzzle_model_menu_0".equals(tag)) {
            return new FragmentPuzzleModelMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_puzzle_model_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPUZZLEMODELEDIT: {
          if("layout/fragment_puzzle_model_edit_0".equals(tag)) {
            return new FragmentPuzzleModelEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_puzzle_model_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPUZZLEBACKGROUND: {
          if("layout/fragment_puzzle_background_0".equals(tag)) {
            return new FragmentPuzzleBackgroundBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_puzzle_background is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPUZZLEMODELCOLORBG: {
          if("layout/item_puzzle_model_color_bg_0".equals(tag)) {
            return new ItemPuzzleModelColorBgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_puzzle_model_color_bg is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPUZZLEMODELBORDER: {
          if("layout/fragment_puzzle_model_border_0".equals(tag)) {
            return new FragmentPuzzleModelBorderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_puzzle_model_border is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEBPAGEPUZZLE: {
          if("layout/activity_web_page_puzzle_0".equals(tag)) {
            return new ActivityWebPagePuzzleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_web_page_puzzle is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEBSCREENSHOTS: {
          if("layout/activity_web_screenshots_0".equals(tag)) {
            return new ActivityWebScreenshotsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_web_screenshots is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSAVEBITMAP: {
          if("layout/activity_save_bitmap_0".equals(tag)) {
            return new ActivitySaveBitmapBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_save_bitmap is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPICSIZEMODIFY: {
          if("layout/activity_pic_size_modify_0".equals(tag)) {
            return new ActivityPicSizeModifyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pic_size_modify is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids that are not in INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  /**
   * Form for several root views. A null or empty array gives null. For a known layout it throws
   * when the first view has no tag; every other path returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from root tag to layout id. A null tag and a tag not in InnerLayoutIdLookup
   * both give 0. For example, "layout/dialog_hv_puzzle_0" gives the dialog_hv_puzzle id, while
   * "layout/dialog_hv_puzzle_1" gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A null from the map becomes 0 here instead of a NullPointerException on unboxing.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name for a local variable id. Ids outside 0–3 give null, since SparseArray.get
   * returns null for absent keys.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new list with new mapper instances on each call: the library's base-adapter mapper
   * and one from a second module.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.bravotra.puzzcommon.DataBinderMapperImpl());
    return result;
  }

  /**
   * Names for local variable ids 0–3. As a nested class, its table is filled only when
   * convertBrIdToString first reads sKeys.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "clickListener");
      sKeys.put(2, "fragment");
      sKeys.put(3, "onClickListener");
    }
  }

  /**
   * Maps tag string to layout id for getLayoutId. Keys must match the strings compared in
   * getDataBinder, including the _0 suffix. The table is filled on first use.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(12);

    static {
      sKeys.put("layout/activity_transverse_longitudinal_0", com.bravotra.puzzlemodel.R.layout.activity_transverse_longitudinal);
      sKeys.put("layout/recyc_item_puzzle_0", com.bravotra.puzzlemodel.R.layout.recyc_item_puzzle);
      sKeys.put("layout/dialog_hv_puzzle_0", com.bravotra.puzzlemodel.R.layout.dialog_hv_puzzle);
      sKeys.put("layout/fragment_puzzle_model_menu_0", com.bravotra.puzzlemodel.R.layout.fragment_puzzle_model_menu);
      sKeys.put("layout/fragment_puzzle_model_edit_0", com.bravotra.puzzlemodel.R.layout.fragment_puzzle_model_edit);
      sKeys.put("layout/fragment_puzzle_background_0", com.bravotra.puzzlemodel.R.layout.fragment_puzzle_background);
      sKeys.put("layout/item_puzzle_model_color_bg_0", com.bravotra.puzzlemodel.R.layout.item_puzzle_model_color_bg);
      sKeys.put("layout/fragment_puzzle_model_border_0", com.bravotra.puzzlemodel.R.layout.fragment_puzzle_model_border);
      sKeys.put("layout/activity_web_page_puzzle_0", com.bravotra.puzzlemodel.R.layout.activity_web_page_puzzle);
      sKeys.put("layout/activity_web_screenshots_0", com.bravotra.puzzlemodel.R.layout.activity_web_screenshots);
      sKeys.put("layout/activity_save_bitmap_0", com.bravotra.puzzlemodel.R.layout.activity_save_bitmap);
      sKeys.put("layout/activity_pic_size_modify_0", com.bravotra.puzzlemodel.R.layout.activity_pic_size_modify);
    }
  }
}
