/*
 * Holds a single title string for rows of the custom spinner adapter. toString returns the same
 * title.
 */
package com.application.bmc.nawanlab.Activities;

public class SpinnerItemModel {
    // model (Pojo Class)
    // for spinner custom adapter
    private String Title;

    public SpinnerItemModel(String title) {
        Title = title;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    /**
     * ArrayAdapter's default views show toString, so any list using this model shows its title.
     */
    @Override
    public String toString() {
        return this.Title;
    }
}
