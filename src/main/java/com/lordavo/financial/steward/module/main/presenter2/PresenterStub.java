package com.lordavo.financial.steward.module.main.presenter2;

import com.lordavo.financial.steward.base.BasePresenter;
import com.lordavo.financial.steward.module.main.c.SimpleView;

/**
 * A presenter with no behaviour, bound to SimpleView.
 */
public class PresenterStub extends BasePresenter<SimpleView>{

    public PresenterStub() {
    }
}
