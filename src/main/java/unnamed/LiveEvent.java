package unnamed;

import androidx.lifecycle.MutableLiveData;

/**
 * LiveData of Boolean actions, posted from any thread (ActionViewModel).
 */
public class LiveEvent extends MutableLiveData<Boolean> {

    public void postEvent(Boolean value) {
        postValue(value);
    }
}
