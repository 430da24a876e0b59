/*
 * Holds the signed-in member as one static instance, built from the member JSON of the login
 * answer and read through getters by the screens. getProfile returns null until setProfile has
 * run, and each setProfile call replaces the previous member. The fields are final, so any change
 * to the member needs a new setProfile call.
 */
package com.melrorel.banjarasamaj;

import org.json.JSONObject;

/**
 * The signed-in member, filled once from the member that login.php answers.
 */
public class Profile {
    /**
     * Static, so it is shared by every screen in the process; null before the first successful
     * sign in.
     */
    private static Profile profile;

    private final String fname, lname, emailID, phone, dob, gender, address, city, state, education, employee,
            marital, divorce, height, religion, caste, gotra, moonsign, interest, photo;

    /**
     * Some JSON keys differ from the field names: "mob" fills phone, "m_status" fills marital and
     * "m_sign" fills moonsign. optString returns an empty string for a missing key, so no field is
     * ever null.
     */
    private Profile(JSONObject member) {
        fname = member.optString("fname");
        lname = member.optString("lname");
        emailID = member.optString("email");
        phone = member.optString("mob");
        dob = member.optString("dob");
        gender = member.optString("gender");
        address = member.optString("address");
        city = member.optString("city");
        state = member.optString("state");
        education = member.optString("education");
        employee = member.optString("employee");
        marital = member.optString("m_status");
        divorce = member.optString("divorce");
        height = member.optString("height");
        religion = member.optString("religion");
        caste = member.optString("caste");
        gotra = member.optString("gotra");
        moonsign = member.optString("m_sign");
        interest = member.optString("choice_or_interest");
        photo = member.optString("photo");
    }

    /**
     * Signs the member in: called by LoginActivity with the member of the login answer.
     */
    static void setProfile(JSONObject member) {
        // Builds a new instance each time, so a screen that still holds the old Profile keeps the
        // old member's values.
        profile = new Profile(member);
    }

    public static Profile getProfile() {
        return profile;
    }

    public String getFname() {
        return fname;
    }

    public String getLname() {
        return lname;
    }

    /**
     * Joins the two names with one space: "Ravi" and "Rathod" give "Ravi Rathod", and a missing
     * lname leaves a trailing space, "Ravi ".
     */
    public String getName() {
        return fname + " " + lname;
    }

    public String getEmailID() {
        return emailID;
    }

    public String getPhone() {
        return phone;
    }

    public String getDob() {
        return dob;
    }

    public String getGender() {
        return gender;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getEducation() {
        return education;
    }

    public String getEmployee() {
        return employee;
    }

    public String getMarital() {
        return marital;
    }

    public String getDivorce() {
        return divorce;
    }

    public String getHeight() {
        return height;
    }

    public String getReligion() {
        return religion;
    }

    public String getCaste() {
        return caste;
    }

    public String getGotra() {
        return gotra;
    }

    public String getMoonsign() {
        return moonsign;
    }

    public String getInterest() {
        return interest;
    }

    public String getPhoto() {
        return photo;
    }
}
