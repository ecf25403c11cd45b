package com.lordavo.financial.steward.module.main.presenter2;

import com.lordavo.financial.steward.base.BasePresenter;
import com.lordavo.financial.steward.module.main.view.StubView;

/**
 * A presenter with no behaviour, bound to StubView.
 */
public class PresenterStub extends BasePresenter<StubView>{

    public PresenterStub() {
    }
}
