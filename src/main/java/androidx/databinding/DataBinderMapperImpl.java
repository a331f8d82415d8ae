package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads: the app's, cutterman's and puzzlemodel's mappers, with the
 * mappers that each of them lists.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    // Mappers are asked in the order added, and the first binding one returns is used.
    addMapper(new com.weidu.psimageedit.DataBinderMapperImpl());
    addMapper(new com.bravotra.cutterman.DataBinderMapperImpl());
    addMapper(new com.bravotra.puzzlemodel.DataBinderMapperImpl());
  }
}
