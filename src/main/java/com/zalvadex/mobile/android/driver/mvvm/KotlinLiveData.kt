package com.zalvadex.mobile.android.driver.mvvm

import androidx.lifecycle.MutableLiveData
import java.io.Serializable

/**
 * The unchecked cast fails only later, when a value of the wrong type is read.
 */
class KotlinLiveData<T>(value: Serializable) : MutableLiveData<T>(value as T) {

    override fun getValue(): T {
        // Throws if the stored value is null, for example after setValue(null).
        return super.getValue()!!
    }

    override fun postValue(o: T?) {
        super.postValue(o)
    }

    override fun setValue(o: T?) {
        super.setValue(o)
    }
}
