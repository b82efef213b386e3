package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by this name: the app's layouts, through the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.zalvadex.mobile.android.driver.DataBinderMapperImpl());
  }
}
