/*
 * Lets a host activity be told which BackHandledFragment is currently selected.
 */
package com.garvorix.linlingkeji.base.itf;

import com.garvorix.linlingkeji.base.BackHandledFragment;

public interface BackHandledInterface {

    void setSelectedFragment(BackHandledFragment selectedFragment);
}
