package com.lordavo.financial.steward.module.main.presenter;

import com.lordavo.financial.steward.base.BasePresenter;
import com.lordavo.financial.steward.module.main.view.SimpleView;

/**
 * A presenter with no behaviour, bound to SimpleView.
 */
public class SimplePresenter extends BasePresenter<SimpleView>{

    /**
     * There is nothing to set up: no model, only the view binding from BasePresenter.
     */
    public SimplePresenter() {
    }
}
