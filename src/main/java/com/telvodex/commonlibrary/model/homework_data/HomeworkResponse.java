package com.telvodex.commonlibrary.model.homework_data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.telvodex.commonlibrary.database.entity.Homework;

import java.util.List;

/**
 * The gethomework answer, {"homework": [...]}, and the same shape sent to the page.
 */
public class HomeworkResponse {
    @SerializedName("homework")
    @Expose
    private List<Homework> homework;

    public List<Homework> getHomework() {
        return homework;
    }

    public void setHomework(List<Homework> homework) {
        this.homework = homework;
    }
}
