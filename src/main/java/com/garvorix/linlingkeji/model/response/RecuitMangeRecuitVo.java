/*
 * Wraps the row type ListBean for the user's own job posts. Each row carries the same job text as
 * RecuitMainVo, plus a job status, a review state, a refusal reason and a selected flag. Every
 * field has only a getter.
 */
package com.garvorix.linlingkeji.model.response;

/** The user's own job posts. */
public class RecuitMangeRecuitVo {

    /**
     * Static, so rows can be created without an instance of the outer class.
     */
    public static class ListBean {

        private String jobName;
        private String salaryMoney;
        private String workExperience;
        private String educationExperience;
        private String workPlace;
        /**
         * jobStatus is kept apart from the review state in checkStatus; read each one on its own.
         */
        private String jobStatus;
        /** "0" under review, "1" published, "2" refused. */
        private String checkStatus;
        /**
         * Read with checkStatus; it holds the refusal text for a post in state "2".
         */
        private String refuseReason;
        private boolean isSel;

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

        public String getJobStatus() {
            return jobStatus;
        }

        public String getCheckStatus() {
            return checkStatus;
        }

        public String getRefuseReason() {
            return refuseReason;
        }

        public boolean isSel() {
            return isSel;
        }
    }
}
