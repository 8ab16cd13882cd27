/*
 * Pairs an id and a name with an activity class and an enabled flag, none of which can change
 * after construction. The constructor's packageName argument is stored as the name, and the
 * no-argument constructor leaves 0, null and false.
 */
package com.mellefen.voicelockcustom.Appdata.model;

public class FeatureItem {
    private int id;
    private String name;
    private Class<?> activityClass;
    private boolean enabled;

    public FeatureItem() {
    }

    public FeatureItem(int id, String packageName, Class<?> activityClass, boolean enabled) {
        this.id = id;
        this.name = packageName;
        this.activityClass = activityClass;
        this.enabled = enabled;
    }

    public int getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public Class<?> getActivityClass() {
        return this.activityClass;
    }

    public boolean isEnabled() {
        return this.enabled;
    }
}
