/*
 * Orders SceneItem objects by date, earliest first. Millisecond timestamps are compared with
 * Long.compare, which cannot overflow the way subtracting them could.
 */
package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHome.Data.SceneItem;

import java.util.Comparator;

final class SceneTimeComparator implements Comparator {
    final LEDSceneFragment fragment;

    SceneTimeComparator(LEDSceneFragment sceneFragment) {
        fragment = sceneFragment;
    }

    @Override
    public final int compare(Object first, Object second) {
        SceneItem firstScene = (SceneItem) first;
        // A non-SceneItem argument fails the cast, and a null date fails at getTime.
        second = (SceneItem) second;
        return Long.compare(firstScene.getDate().getTime(), ((SceneItem) (second)).getDate().getTime());
    }
}
