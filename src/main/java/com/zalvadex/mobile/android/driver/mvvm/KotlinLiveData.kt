/*
 * A MutableLiveData whose getValue returns a non-null T and throws if the stored value is null.
 */
package com.zalvadex.mobile.android.driver.mvvm

import androidx.lifecycle.MutableLiveData

class KotlinLiveData<T>(value: T) : MutableLiveData<T>(value) {

    override fun getValue(): T {
        return super.getValue()!!
    }

    override fun postValue(o: T?) {
        super.postValue(o)
    }

    override fun setValue(o: T?) {
        super.setValue(o)
    }
}
