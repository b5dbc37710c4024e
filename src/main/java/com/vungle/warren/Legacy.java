package com.vungle.warren;

import android.app.Activity;

import com.vungle.warren.model.Advertisement;
import com.vungle.warren.persistence.FilePersistor;
import com.vungle.warren.persistence.GraphicDesigner;

import java.lang.reflect.Field;

public class Legacy {
    public static String getData(Activity activity, String placementId) {
        GraphicDesigner designer = new GraphicDesigner(activity.getApplicationContext().getCacheDir());
        Storage storage = Storage.makeInstance(
                new FilePersistor(activity.getApplicationContext().getFilesDir()), designer);
        storage.init(1);
        Advertisement advertisement = storage.findValidAdvertisementForPlacement(placementId);
        // Stays empty if the placement has no valid advertisement, or the field cannot be found or
        // read.
        String marketId = "";
        try {
            // adMarketId has no accessor, so it is read via reflection
            Field field = Advertisement.class.getDeclaredField("adMarketId");
            // Lets the read work even when the field is not public.
            field.setAccessible(true);
            if (advertisement != null) {
                marketId = (String) field.get(advertisement);
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return marketId;
    }

}
