/*
 * Stand-in for the app maker's own SOAP web service (which can't be had): a company's own calls.
 */
package webservice;

import java.util.Map;

/**
 * The company (C) user's access to other colleges (the unlock purchase check, college invitations)
 * and its profile and logo.
 */
final class CompanyOps {
    private CompanyOps() {
    }

    static void register(WebService service) {
        Db db = service.db();
        // a purchase check: only a change of companies.FeatureUnlocked outside the service unlocks
        service.add("GetUnlockFeatureStatus", p -> {
            Map<String, String> company = db.one("SELECT FeatureUnlocked FROM companies WHERE CompanyID = ?", p.get("companyId"));
            return company == null ? Reply.fail("No such company.") : Reply.ok(company.get("FeatureUnlocked").toLowerCase());
        });
        service.add("SendUnlockFeatureRequest", p -> {
            if (db.one("SELECT CompanyID FROM companies WHERE CompanyID = ?", p.get("companyId")) == null) {
                return Reply.fail("No such company.");
            }
            db.insert("INSERT INTO unlock_requests (CompanyID) VALUES (?)", p.get("companyId"));
            return Reply.ok("Your request for access to other schools has been sent. We will contact you soon.");
        });
        service.add("GetCollegesForCompany", p -> Reply.rows(db.query("SELECT c.CollegeID, c.CollegeName, "
                + "COALESCE(cc.Status, '') AS Status FROM colleges c LEFT JOIN company_colleges cc ON cc.CollegeID = c.CollegeID "
                + "AND cc.CompanyID = ? ORDER BY c.CollegeName", p.get("companyId"))));
        service.add("SendRequestToCollege", p -> sendRequest(db, p.get("companyId"), p.get("collegeId")));
        service.add("UpdateCompanyProfile", p -> {
            if (db.one("SELECT IndustryID FROM industries WHERE IndustryID = ?", p.get("industryId")) == null) {
                return Reply.fail("Please select your industry");
            }
            int changed = db.update("UPDATE companies SET IndustryID = ?, CompanyName = ?, CompanyWebsite = ? WHERE CompanyID = ?",
                    p.get("industryId"), p.get("companyName"), p.get("companyWebsite"), p.get("companyId"));
            return changed == 0 ? Reply.fail("No such company.") : Reply.ok("Your profile has been updated.");
        });
        service.add("UpdateCompanyImage", p -> {
            String fileByte = p.get("fileByte");
            if (fileByte == null || fileByte.isEmpty()) {
                return Reply.fail("The image could not be read. Please choose another.");
            }
            // ProfileCompanies shows /Images/CompanyImages/<UserID><fileName>
            String name = p.get("companyId") + p.get("fileName");
            if (db.update("UPDATE companies SET CompanyLogo = ? WHERE CompanyID = ?", name, p.get("companyId")) == 0) {
                return Reply.fail("No such company.");
            }
            service.saveImage("CompanyImages", name, fileByte);
            return Reply.ok("Your logo has been updated.");
        });
    }

    /** Asks a college for access: pending (Status '0') until the college grants it. */
    private static String sendRequest(Db db, String companyId, String collegeId) throws Exception {
        Map<String, String> college = db.one("SELECT c.CollegeName, cc.Status FROM colleges c LEFT JOIN company_colleges cc "
                + "ON cc.CollegeID = c.CollegeID AND cc.CompanyID = ? WHERE c.CollegeID = ?", companyId, collegeId);
        if (college == null || db.one("SELECT CompanyID FROM companies WHERE CompanyID = ?", companyId) == null) {
            return Reply.fail("No such college or company.");
        }
        if (college.get("Status").equals("1")) {
            return Reply.fail(college.get("CollegeName") + " has already granted you access.");
        }
        if (college.get("Status").equals("0")) {
            return Reply.fail("Your request to " + college.get("CollegeName") + " is still pending.");
        }
        db.update("INSERT INTO company_colleges (CompanyID, CollegeID, Status) VALUES (?, ?, '0')", companyId, collegeId);
        return Reply.ok("Your request has been sent to " + college.get("CollegeName") + ".");
    }
}
