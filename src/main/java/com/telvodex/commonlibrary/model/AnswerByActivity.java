package com.telvodex.commonlibrary.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The answers given to one activity. An answer set maps activity ids to these.
 */
public class AnswerByActivity {
    @SerializedName("answers")
    @Expose
    private List<Answer> answers;

    public List<Answer> getAnswers() {
        return answers;
    }
}
