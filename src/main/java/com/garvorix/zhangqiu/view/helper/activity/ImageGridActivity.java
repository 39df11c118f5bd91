package com.garvorix.zhangqiu.view.helper.activity;

/**
 * The album grid opened for a result (Constants.REQUEST_PHOTO). It returns the picked
 * com.lzy.imagepicker.bean.ImageItem list under ImagePicker.EXTRA_RESULT_ITEMS with ImagePicker.RESULT_CODE_ITEMS,
 * honouring ImagePicker's select limit; all of that is the lzy picker's.
 */
public class ImageGridActivity extends com.lzy.imagepicker.ui.ImageGridActivity {
}
