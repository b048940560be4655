// Part of the stand-in for the company's media picker library (com.pelnelio.mediapicker), because
// that library can't be had. The files picked so far.
package com.pelnelio.mediapicker.ui.imagepicker;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;

import media.AttachmentData;

public class MediaPickerViewModel extends ViewModel {
    public final MutableLiveData<List<AttachmentData>> selectedMedia = new MutableLiveData<>(new ArrayList<>());
}
