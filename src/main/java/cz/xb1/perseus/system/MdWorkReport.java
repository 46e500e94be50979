/*
 * Builds a per-month and whole-period summary of hours and counts booked for one customer between
 * two dates. The constructors fix the range, and the one-date form ends it at the current time.
 * init reads the planned per-visit and per-month quotas from the underscore-separated customer
 * source and type strings. countMonthReports then walks each calendar month in the range and
 * creates a MonthReport that queries that month's work entries and sorts their counts into
 * buckets. It adds the buckets into the outer totals, works out the planned visit count pr_navsev
 * and logs actual against planned figures, while MonthReport, as an inner class, reads the
 * customer, the plan fields and minule_datumcinnosti.
 */
package cz.xb1.perseus.system;

import cz.xb1.perseus.structures.Customer;
import cz.xb1.perseus.structures.ManagementDiary;
import cz.xb1.perseus.structures.MdWork;
import cz.xb1.perseus.structures.MdWorks;

import java.util.ArrayList;
import java.util.Calendar;

public class MdWorkReport {

    Customer customer;
    DateTimeFormat datetimeFrom;
    DateTimeFormat datetimeTo;

    /**
     * Number of months walked by countMonthReports; it multiplies the per-month plans and feeds
     * pr_navsev.
     */
    public float mesicu;
    public float prnhodp;	//prave navstevy hodiny plan na navstevu
    public float prncasp;	//prave navstevy cas na ceste plan na navstevu
    public float neplkop;	//neplacene konzultant plan na mesic
    public float neplbop;	//neplacene backoffice plan na mesic
    public float pr_navsev;	//prave navstevy
    /**
     * Fifth source segment; the value 1 makes a month with visits but no transport entries set
     * schazi_doprava.
     */
    public float doprplan;
    /**
     * Set to 1 by init when the customer type's second segment ends in M; it then forces pr_navsev
     * to mesicu and keeps planned hours shown in months without bookings.
     */
    public float mesicni_navseva;

    public float prnhodc;	//prave navstevy hodiny celkem
    public float prncasc;	//prave navstevy cas na ceste celkem
    public float neplkoc;	//neplacene konzultant celkem
    public float neplboc;	//neplacene backoffice celkem
    public float placc;
    public float placnefc;
    public float vyvojc;
    public float personc;
    public float ostatc;
    public float doprpocetc;
    public float vyjpocetc;
    public float navstevpocetc;
    /**
     * Diary time in milliseconds of the last counted visit or trip, shared by both counters across
     * all months so that consecutive works from the same diary time count once.
     */
    public float minule_datumcinnosti = 0f;
    /**
     * Reset at the start of each month, so after the loop it describes only the last month.
     */
    public boolean schazi_doprava;

    public ArrayList<MonthReport> monthReports;

    public MdWorkReport(Customer customer, DateTimeFormat from) {
        this.customer = customer;
        this.datetimeFrom = from;
        DateTimeFormat now = new DateTimeFormat();
        now.setNowDate();
        this.datetimeTo = now;
        init();
    }

    public MdWorkReport(Customer customer, DateTimeFormat from, DateTimeFormat to) {
        this.customer = customer;
        this.datetimeFrom = from;
        this.datetimeTo = to;
        init();
    }

    /**
     * Reads the quotas by position after splitting the source on underscores: neplkop, prnhodp,
     * prncasp, neplbop, then doprplan, with missing trailing segments leaving 0. The fifth segment
     * goes through Integer.parseInt, so a non-integer there throws NumberFormatException.
     */
    public void init() {
        monthReports = new ArrayList<>();

        String source[] = customer.getSource().split("_");

        neplkop = source.length > 0 ? SystemFunctions.strToFloat(source[0]) : 0f ;
        prnhodp = source.length > 1 ? SystemFunctions.strToFloat(source[1]) : 0f ;
        prncasp = source.length > 2 ? SystemFunctions.strToFloat(source[2]) : 0f ;
        neplbop = source.length > 3 ? SystemFunctions.strToFloat(source[3]) : 0f ;
        doprplan = source.length > 4 ? (float)Integer.parseInt(source[4]) : 0f ;
        mesicni_navseva = 0f;

        // Only the last character of the type's second segment is checked, e.g. SERVIS_2M sets
        // mesicni_navseva to 1; that segment must not be empty, since substring would get a
        // negative index.
        String type[] = customer.getType().split("_");
        String navseva = type.length > 1 ? type[1].substring(type[1].length() - 1) : "";
        if (navseva.equals("M")) mesicni_navseva = 1;
    }

    /**
     * Call once per instance: mesicu, the totals and monthReports are zeroed only at construction,
     * so a second call adds the same months again.
     */
    public void countMonthReports() {
        Calendar calfrom = Calendar.getInstance();
        calfrom.setTimeInMillis(datetimeFrom.getDate());
        Calendar calto = Calendar.getInstance();
        calto.setTimeInMillis(datetimeTo.getDate());
        int month;
        SystemFunctions.printComment("MdWorkReport > countMonthReport: spusteno pocitani od " + calfrom.get(Calendar.MONTH) + " do " + calto.get(Calendar.MONTH));
        // Months are walked as year * 12 + month indices from datetimeFrom to datetimeTo
        // inclusive, so ranges crossing a year boundary are covered.
        for (month = calfrom.get(Calendar.YEAR) * 12 + calfrom.get(Calendar.MONTH);  month <= calto.get(Calendar.YEAR) * 12 + calto.get(Calendar.MONTH); month++) {
            // Walking November to February of the next year runs indices y*12+10 up to y*12+13,
            // four passes, leaving mesicu at 4.
            mesicu++;

            Calendar dtime1 = Calendar.getInstance();
            // month / 12 and month % 12 recover the year and zero-based month; the millisecond is
            // cleared because getInstance carries the current time's milliseconds, which would
            // shift the query bound.
            dtime1.set(month / 12, month % 12, 1, 0, 0, 0);
            dtime1.set(Calendar.MILLISECOND, 0);

            Calendar dtime2 = Calendar.getInstance();
            // getActualMaximum gives 28 to 31 for that month, so the end bound is its last
            // millisecond, matching the inclusive <= in the query.
            dtime2.set(dtime1.get(Calendar.YEAR), dtime1.get(Calendar.MONTH), dtime1.getActualMaximum(Calendar.DAY_OF_MONTH), 23, 59, 59);
            dtime2.set(Calendar.MILLISECOND, 999);

            MonthReport monthReport = new MonthReport(dtime1, dtime2);
            // Runs the database query for that month before its buckets are summed below.
            monthReport.monthReport();
            monthReports.add(monthReport);

            prnhodc += monthReport.prnhod;
            prncasc += monthReport.prncas;
            neplkoc += monthReport.neplko;
            neplboc += monthReport.neplbo;
            placc += monthReport.plac;
            placnefc += monthReport.placnef;
            vyvojc += monthReport.vyvoj;
            personc += monthReport.person;
            ostatc += monthReport.ostat;
            doprpocetc += monthReport.doprpocet;
            vyjpocetc += monthReport.vyjpocet;
            navstevpocetc += monthReport.navstevpocet;

            schazi_doprava = false;
            if (doprplan == 1 && monthReport.navstevpocet > 0 && monthReport.doprpocet == 0)
                schazi_doprava = true;
        }

        //sjednani zakaznici, kteri maji navstevu jinou nez mesicni
        String type[] = customer.getType().split("_");
        // Only a type with exactly two segments starting with SERVIS is parsed: the last character
        // of the second segment picks the period and the rest is the visit count. Example:
        // SERVIS_6R over 5 months gives floor(5 * 6 / 12) = 2; a letter other than R, M or T
        // leaves pr_navsev unchanged, and a non-numeric count throws from the parse.
        if (type[0].equals("SERVIS") && type.length == 2) {
            String navseva = type[1].substring(type[1].length() - 1);
            String cetnost = type[1].substring(0, type[1].length() - 1);
            SystemFunctions.printComment("Report periodicita: " + navseva);
            SystemFunctions.printComment("Report cetnost: " + cetnost);

            switch (navseva) {
                case "R": //rocni navseva
                    pr_navsev = (float)Math.floor(mesicu * (Float.parseFloat(cetnost) / 12));
                    SystemFunctions.printComment("Report: pocet navstev R: " + pr_navsev);
                    break;
                case "M": //mesicni navseva
                    pr_navsev = mesicu * (Integer.parseInt(cetnost));
                    SystemFunctions.printComment("Report: pocet navstev M: " + pr_navsev);
                    break;
                case "T": //tydenni navseva
                    pr_navsev = mesicu * (Integer.parseInt(cetnost)) * 4;
                    SystemFunctions.printComment("Report: pocet navstev T: " + pr_navsev);
                    break;
            }

        }

        // init sets mesicni_navseva from the same last character, so a type whose second segment
        // ends in M always lands here: pr_navsev becomes mesicu, replacing the product from the M
        // case.
        if (mesicni_navseva == 1) {
            pr_navsev = mesicu;
        }

        // Planned visit hours and travel time scale with pr_navsev, while the unpaid consultant
        // and back-office plans scale with mesicu; e.g. prnhodp 2 with pr_navsev 3 gives a plan of
        // 6.
        SystemFunctions.printComment("ReportCelkem: prav.navs.hodiny: " + prnhodc + " / " + prnhodp * pr_navsev);
        SystemFunctions.printComment("ReportCelkem: prav.navs.cas na ceste: " + prncasc + " / " + prncasp * pr_navsev);
        SystemFunctions.printComment("ReportCelkem: neplacene konzultant: " + neplkoc + " / " + neplkop * mesicu);
        SystemFunctions.printComment("ReportCelkem: neplacene backoffice: " + neplboc + " / " + neplbop * mesicu);
        SystemFunctions.printComment("ReportCelkem: placene: " + placc);
        SystemFunctions.printComment("ReportCelkem: placenef: " + placnefc);
        SystemFunctions.printComment("ReportCelkem: vyvoj " + vyvojc);
        SystemFunctions.printComment("ReportCelkem: person " + personc);
        SystemFunctions.printComment("ReportCelkem: ostat " + ostatc);
        SystemFunctions.printComment("ReportCelkem: pocet prav. navstev: " + navstevpocetc);
        SystemFunctions.printComment("ReportCelkem: pocet vyjezdu: " + vyjpocetc);
        SystemFunctions.printComment("ReportCelkem: pocet doprav: " + doprpocetc);
        SystemFunctions.printComment("ReporeCelk: nepl + prav. navsteva + cas na ceste: " + (neplkoc + prncasc + prnhodc) + " / "  + (neplkop * mesicu + prncasp * pr_navsev + prnhodp * pr_navsev));
        SystemFunctions.printComment("ReporeCelk: nepl + prav. navsteva + cas na ceste + BO: " + (neplkoc + prncasc + prnhodc + neplboc) + " / "  + (neplkop * mesicu + prncasp * pr_navsev + prnhodp * pr_navsev + neplbop * mesicu));
    }

    /**
     * Holds one month's buckets; the constructor only stores the bounds, so monthReport must be
     * called once to fill them.
     */
    public class MonthReport {

        public float prnhod = 0;	//prave navstevy hodiny
        public float prncas = 0;	//prave navstevy cas na ceste
        public float neplko = 0;	//neplacene konzultant
        public float neplbo = 0;	//neplacene backoffice
        public float plac = 0;
        public float placnef = 0;
        public float vyvoj = 0;
        public float person = 0;
        public float ostat = 0;
        public float navstevpocet = 0;
        public float doprpocet = 0;
        public float vyjpocet = 0;

        public Calendar monthFrom;
        public Calendar monthTo;

        MonthReport(Calendar from, Calendar to) {
            this.monthFrom = from;
            this.monthTo = to;
        }

        public void monthReport() {
            MdWorks works = new MdWorks();
            // Selects this customer's work rows whose diary datetimeWork lies within the month
            // bounds in milliseconds, joining the work table to the diary table on OIDMGMKTGM01.
            works.getWorks(DBD.tbMgmDiary + ".cusID = " + customer.getCusID()
                            + " AND " + DBD.tbMgmDiary + ".datetimeWork >= " + monthFrom.getTime().getTime()
                            + " AND " + DBD.tbMgmDiary + ".datetimeWork <= " + monthTo.getTime().getTime(),
                    null, null, null, null, null, " JOIN " + DBD.tbMgmDiary + " ON " + DBD.tbMgmDiary + ".OIDMGMKTGM01 = " + DBD.tbMgmWork + ".OIDMGMKTGM01");
            for (MdWork work : works.works) {
                ManagementDiary md_diary = new ManagementDiary();
                // Each work loads its own diary entry, which supplies the work type, diary type
                // and work time used below.
                md_diary.loadPerOID(work.getOIDMGMKTGM01());
                // Hour buckets are filled only for entries measured in hod; the visit, trip and
                // transport counts further down apply to every unit.
                if (work.getMj().equals("hod")) {
                    if (md_diary.getWorkType().equals("Pravidelná návštěva"))  {
                        // For a Pravidelná návštěva diary of type 0, status 0 counts as plac; any
                        // other status goes to prncas for the travel-time work and to placnef for
                        // the rest.
                        if (md_diary.getDiaryType() == 0) {
                            if (work.getStatus() == 0) {
                                plac += work.getCount();
                            } else {
                                if (work.getWork().equals("Čas strávený na cestě (jeden pracovník)")) {
                                    prncas += work.getCount();
                                } else {
                                    placnef += work.getCount();
                                }
                            }
                        } else {
                            // Other diary types split by work name: Jednání goes to neplko for
                            // status 0 or neplbo for status 1 and is dropped for other statuses,
                            // and unknown names fall to neplko.
                            switch (work.getWork()) {
                                case "Jednání":
                                    if (work.getStatus() == 0) {
                                        neplko += work.getCount();
                                    }
                                    if (work.getStatus() == 1) {
                                        neplbo += work.getCount();
                                    }
                                    break;
                                case "Čas strávený na cestě (jeden pracovník)":
                                    prncas += work.getCount();
                                    break;
                                case "Pravidelná návštěva dle smlouvy":
                                    prnhod += work.getCount();
                                    break;
                                default:
                                    neplko += work.getCount();
                                    break;
                            }
                        }
                    } else {
                        // Other work types: diary type 0 splits on status into plac or placnef,
                        // types 1 to 7 map to the buckets below, and any other type is not
                        // counted.
                        if (md_diary.getDiaryType() == 0) {
                            if (work.getStatus() == 0) {
                                plac += work.getCount();
                            } else {
                                placnef += work.getCount();
                            }
                        } else {
                            if (md_diary.getDiaryType() == 1) {
                                if (md_diary.getWorkType().equals("Reklamace")) {
                                    neplbo += work.getCount();
                                } else {
                                    neplko += work.getCount();
                                }
                            }
                            if (md_diary.getDiaryType() == 2) {
                                neplbo += work.getCount();
                            }
                            if (md_diary.getDiaryType() == 3) {
                                neplbo += work.getCount();
                            }
                            if (md_diary.getDiaryType() == 4) {
                                neplbo += work.getCount();
                            }
                            if (md_diary.getDiaryType() == 5) {
                                person += work.getCount();
                            }
                            if (md_diary.getDiaryType() == 6) {
                                neplbo += work.getCount();
                            }
                            if (md_diary.getDiaryType() == 7) {
                                vyvoj += work.getCount();
                            }
                        }
                    }
                }

                // A visit or trip counts when its diary time differs from minule_datumcinnosti;
                // only the last time is kept, so just consecutive works with the same time
                // collapse, and the value carries over from the previous month and between the two
                // counters.
                if (md_diary.getWorkType().equals("Pravidelná návštěva")) {
                    if (md_diary.getDatetimeWork().getDate() != minule_datumcinnosti) {
                        navstevpocet++;
                        minule_datumcinnosti = md_diary.getDatetimeWork().getDate();
                    }
                }

                if (md_diary.getWorkType().equals("Servisní výjezd")) {
                    if (md_diary.getDatetimeWork().getDate() != minule_datumcinnosti) {
                        vyjpocet++;
                        minule_datumcinnosti = md_diary.getDatetimeWork().getDate();
                    }
                }

                if (work.getWork().equals("Dopravné")) {
                    // Dopravné in km counts as one transport regardless of distance; in other
                    // units its count is added.
                    if (work.getMj().equals("km"))
                    {
                        doprpocet++;
                    } else {
                        doprpocet += work.getCount();
                    }
                }

                if (work.getWork().equals("Doprava Praha")) {
                    doprpocet += work.getCount();
                }

            }
            // The plan shown beside a month's visit hours and travel time is 0 when nothing was
            // booked and the customer is not on monthly visits.
            SystemFunctions.printComment("Report: prav.navs.hodiny: " + prnhod + " / " + ((prnhod == 0 && mesicni_navseva == 0) ? 0 : prnhodp));
            SystemFunctions.printComment("Report: prav.navs.cas na ceste: " + prncas + " / " + ((prncas == 0 && mesicni_navseva == 0) ? 0 : prncasp));
            SystemFunctions.printComment("Report: neplacene konzultant: " + neplko + " / " + neplkop);
            SystemFunctions.printComment("Report: neplacene backoffice: " + neplbo + " / " + neplbop);
            SystemFunctions.printComment("Report: placene: " + plac);
            SystemFunctions.printComment("Report: placenef: " + placnef);
            SystemFunctions.printComment("Report: vyvoj " + vyvoj);
            SystemFunctions.printComment("Report: person " + person);
            SystemFunctions.printComment("Report: ostat " + ostat);
            SystemFunctions.printComment("Report: pocet prav. navstev: " + navstevpocet);
            SystemFunctions.printComment("Report: pocet vyjezdu: " + vyjpocet);
            SystemFunctions.printComment("Report: pocet doprav: " + doprpocet);

        }
    }
}
