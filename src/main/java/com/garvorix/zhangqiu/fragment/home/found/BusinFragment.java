/*
 * Declares an empty class with no fields, methods or supertype.
 */
package com.garvorix.zhangqiu.fragment.home.found;

public class BusinFragment {
}
