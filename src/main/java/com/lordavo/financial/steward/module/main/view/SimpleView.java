/*
 * Marker view type that adds no callbacks to BaseView.
 */
package com.lordavo.financial.steward.module.main.view;

import com.lordavo.financial.steward.base.BaseView;

public interface SimpleView extends BaseView{
}
