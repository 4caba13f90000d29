/*
 * Carries a job's display data as public fields with matching getters, and is Serializable so a
 * screen can receive it as an intent extra. fromModel is the one place here that builds it from
 * the back end's job model: it copies five fields and derives the salary text. Every other field
 * keeps its default of null or zero unless it is set directly.
 */
package com.alibaba.dingtalk.recruitment.data.object;

import java.io.Serializable;
import java.util.List;

import unnamed.JobModel;

/**
 * A job as the recruitment lists show it: the job, its organisation and publisher, and the
 * introduction video or pictures of the organisation.
 */
public class JobInfoObject implements Serializable {
    /**
     * Fixed serial version, so serialized jobs stay readable as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    public String jobId;
    public String jobTitle;
    public String jobDesc;
    public String jobCategoryDesc;
    public String salaryDesc;
    public String jobDetailURL;
    public String displayOrgName;
    public String orgIconURL;
    public String slogan;
    /**
     * authLevel and rightsLevel are plain ints with no range checked here; both are 0 when unset.
     */
    public int authLevel;
    public int rightsLevel;
    public String publisherAvatarMediaId;
    public String publisherDesc;
    public String responseRate;
    public String activeStatus;
    public String introduceVideoURL;
    public String introduceVideoPosterURL;
    /**
     * Both are 0 when fromModel built the job, since it does not set them.
     */
    public int videoWidth;
    public int videoHeight;
    public List<String> introduceImageList;

    /**
     * The job of a back-end job model: its id, title, description, category, company and salary
     * range ("min-max", or the one bound given); null for no model.
     */
    public static JobInfoObject fromModel(JobModel model) {
        // Null in gives null out, so callers mapping a list must expect nulls.
        if (model == null) {
            return null;
        }
        JobInfoObject job = new JobInfoObject();
        job.jobId = model.jobId;
        job.jobTitle = model.jobTitle;
        job.jobDesc = model.jobDescription;
        job.jobCategoryDesc = model.jobCategory;
        job.displayOrgName = model.jobCompany;
        // With both bounds present, their string forms are joined by a dash: min 10 and max 20
        // give "10-20".
        if (model.jobMinSalary != null && model.jobMaxSalary != null) {
            job.salaryDesc = model.jobMinSalary + "-" + model.jobMaxSalary;
        } else if (model.jobMinSalary != null || model.jobMaxSalary != null) {
            job.salaryDesc = String.valueOf(model.jobMinSalary != null ? model.jobMinSalary : model.jobMaxSalary);
        }
        return job;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public String getJobDesc() {
        return jobDesc;
    }

    public String getJobCategoryDesc() {
        return jobCategoryDesc;
    }

    public String getSalaryDesc() {
        return salaryDesc;
    }

    public String getJobDetailURL() {
        return jobDetailURL;
    }

    public String getDisplayOrgName() {
        return displayOrgName;
    }

    public String getOrgIconURL() {
        return orgIconURL;
    }

    public String getSlogan() {
        return slogan;
    }

    public int getAuthLevel() {
        return authLevel;
    }

    public int getRightsLevel() {
        return rightsLevel;
    }

    public String getPublisherAvatarMediaId() {
        return publisherAvatarMediaId;
    }

    public String getPublisherDesc() {
        return publisherDesc;
    }

    public String getResponseRate() {
        return responseRate;
    }

    public String getActiveStatus() {
        return activeStatus;
    }

    public String getIntroduceVideoURL() {
        return introduceVideoURL;
    }

    public String getIntroduceVideoPosterURL() {
        return introduceVideoPosterURL;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public List<String> getIntroduceImageList() {
        return introduceImageList;
    }

}
