/*
 * Read-only row of the job list: the job's title, pay, experience, education and place, plus the
 * poster's name and avatar, all text.
 */
package com.garvorix.linlingkeji.model.response;

/** A job post in the job list. */
public class RecuitMainVo {

    private String jobName;
    /**
     * salaryMoney is text and is not parsed here; sorting or comparing pay needs a conversion
     * first.
     */
    private String salaryMoney;
    private String workExperience;
    private String educationExperience;
    private String workPlace;
    private String userName;
    private String icoImg;

    public String getJobName() {
        return jobName;
    }

    public String getSalaryMoney() {
        return salaryMoney;
    }

    public String getWorkExperience() {
        return workExperience;
    }

    public String getEducationExperience() {
        return educationExperience;
    }

    public String getWorkPlace() {
        return workPlace;
    }

    public String getUserName() {
        return userName;
    }

    public String getIcoImg() {
        return icoImg;
    }
}
