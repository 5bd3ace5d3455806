/*
 * ViewModel exposing one mutable LiveData count, which holds no value until something sets or
 * posts one.
 */
package com.fenvanor.gifts;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class GiftViewModel extends ViewModel {

    private final MutableLiveData<Integer> count = new MutableLiveData<>();

    public final MutableLiveData<Integer> getCount() {
        return count;
    }
}
