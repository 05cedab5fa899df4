package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHome.Data.SceneItem;

import java.util.Comparator;

/**
 * Orders scenes by date, oldest first. A null date throws.
 */
final class SceneTimeComparator implements Comparator {
    final LEDSceneFragment fragment;

    SceneTimeComparator(LEDSceneFragment t) {
        fragment = t;
    }

    @Override
    public final int compare(Object obj, Object obj1) {
        SceneItem sceneitem = (SceneItem) obj;
        obj1 = (SceneItem) obj1;
        // Long.compare avoids the overflow that subtracting and casting to int could cause.
        return Long.compare(sceneitem.getDate().getTime(), ((SceneItem) (obj1)).getDate().getTime());
    }
}
