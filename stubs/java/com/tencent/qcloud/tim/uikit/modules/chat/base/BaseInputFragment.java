// Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit), which cannot be had here; it works on the in-process IM stand-in.
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import android.support.v4.app.Fragment;

/** A panel shown in the input bar's "more" area (InputLayout.replaceMoreInput). */
public class BaseInputFragment extends Fragment {
}
