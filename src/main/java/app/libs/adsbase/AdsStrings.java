/*
 * Serves a fixed set of text values through public static getters. Each getter declares one final
 * local string and returns whatever StringLookup.lookup gives back for it. The class has no
 * fields, so the getters share no state, need no setup and can be called in any order. Nothing is
 * cached, so every call runs the lookup again. There is no try or catch anywhere, so any exception
 * lookup throws passes straight to the caller.
 */
package app.libs.adsbase;

import adh.doi.jkd.libs.util.text.StringLookup;

/**
 * No constructor is declared, so Java supplies a public no-argument one, but creating an instance
 * gains nothing because every member is static. The getters are ordered by suffix: uppercase A to
 * Z, then the lowercase groups described further down. Keep that order when adding a getter so a
 * given name can still be found by scanning.
 */
public class AdsStrings {

    /**
     * Every getter in the class follows this same two-step shape. The value sits in a final local,
     * not a shared field, so no other method can see it or replace it. The result of lookup is
     * returned unchanged, with no trimming, defaulting or null check in between. A getter changed
     * to post-process its result would break that uniformity and should say so where it differs.
     */
    public static String getTextA() {
        final String enc_textA = "";
        return StringLookup.lookup(enc_textA);
    }

    public static String getTextB() {
        final String enc_textB = "";
        return StringLookup.lookup(enc_textB);
    }

    public static String getTextC() {
        final String enc_textC = "";
        return StringLookup.lookup(enc_textC);
    }

    public static String getTextD() {
        final String enc_textD = "";
        return StringLookup.lookup(enc_textD);
    }

    public static String getTextE() {
        final String enc_textE = "";
        return StringLookup.lookup(enc_textE);
    }

    public static String getTextF() {
        final String enc_textF = "";
        return StringLookup.lookup(enc_textF);
    }

    public static String getTextG() {
        final String enc_textG = "";
        return StringLookup.lookup(enc_textG);
    }

    public static String getTextH() {
        final String enc_textH = "";
        return StringLookup.lookup(enc_textH);
    }

    public static String getTextI() {
        final String enc_textI = "";
        return StringLookup.lookup(enc_textI);
    }

    public static String getTextJ() {
        final String enc_textJ = "";
        return StringLookup.lookup(enc_textJ);
    }

    public static String getTextK() {
        final String enc_textK = "";
        return StringLookup.lookup(enc_textK);
    }

    public static String getTextL() {
        final String enc_textL = "";
        return StringLookup.lookup(enc_textL);
    }

    public static String getTextM() {
        final String enc_textM = "";
        return StringLookup.lookup(enc_textM);
    }

    public static String getTextN() {
        final String enc_textN = "";
        return StringLookup.lookup(enc_textN);
    }

    public static String getTextO() {
        final String enc_textO = "";
        return StringLookup.lookup(enc_textO);
    }

    public static String getTextP() {
        final String enc_textP = "";
        return StringLookup.lookup(enc_textP);
    }

    public static String getTextQ() {
        final String enc_textQ = "";
        return StringLookup.lookup(enc_textQ);
    }

    public static String getTextR() {
        final String enc_textR = "";
        return StringLookup.lookup(enc_textR);
    }

    public static String getTextS() {
        final String enc_textS = "";
        return StringLookup.lookup(enc_textS);
    }

    public static String getTextT() {
        final String enc_textT = "";
        return StringLookup.lookup(enc_textT);
    }

    public static String getTextU() {
        final String enc_textU = "";
        return StringLookup.lookup(enc_textU);
    }

    public static String getTextV() {
        final String enc_textV = "";
        return StringLookup.lookup(enc_textV);
    }

    public static String getTextW() {
        final String enc_textW = "";
        return StringLookup.lookup(enc_textW);
    }

    public static String getTextX() {
        final String enc_textX = "";
        return StringLookup.lookup(enc_textX);
    }

    public static String getTextY() {
        final String enc_textY = "";
        return StringLookup.lookup(enc_textY);
    }

    /**
     * This is the last of the single uppercase suffixes. The next getter starts the lowercase
     * sequence.
     */
    public static String getTextZ() {
        final String enc_textZ = "";
        return StringLookup.lookup(enc_textZ);
    }

    /**
     * A bare lowercase suffix comes before its two-letter forms, so getTexta sits ahead of
     * getTextaA. The same rule places getTextb ahead of getTextba further down.
     */
    public static String getTexta() {
        final String enc_texta = "";
        return StringLookup.lookup(enc_texta);
    }

    /**
     * Starts the suffixes made of "a" followed by an uppercase letter, running A to Z. They are
     * distinct methods from the "a" plus lowercase ones that follow, because Java names are
     * case-sensitive: getTextaA and getTextaa never refer to the same method.
     */
    public static String getTextaA() {
        final String enc_textaA = "";
        return StringLookup.lookup(enc_textaA);
    }

    public static String getTextaB() {
        final String enc_textaB = "";
        return StringLookup.lookup(enc_textaB);
    }

    public static String getTextaC() {
        final String enc_textaC = "";
        return StringLookup.lookup(enc_textaC);
    }

    public static String getTextaD() {
        final String enc_textaD = "";
        return StringLookup.lookup(enc_textaD);
    }

    public static String getTextaE() {
        final String enc_textaE = "";
        return StringLookup.lookup(enc_textaE);
    }

    public static String getTextaF() {
        final String enc_textaF = "";
        return StringLookup.lookup(enc_textaF);
    }

    public static String getTextaG() {
        final String enc_textaG = "";
        return StringLookup.lookup(enc_textaG);
    }

    public static String getTextaH() {
        final String enc_textaH = "";
        return StringLookup.lookup(enc_textaH);
    }

    public static String getTextaI() {
        final String enc_textaI = "";
        return StringLookup.lookup(enc_textaI);
    }

    public static String getTextaJ() {
        final String enc_textaJ = "";
        return StringLookup.lookup(enc_textaJ);
    }

    public static String getTextaK() {
        final String enc_textaK = "";
        return StringLookup.lookup(enc_textaK);
    }

    public static String getTextaL() {
        final String enc_textaL = "";
        return StringLookup.lookup(enc_textaL);
    }

    public static String getTextaM() {
        final String enc_textaM = "";
        return StringLookup.lookup(enc_textaM);
    }

    public static String getTextaN() {
        final String enc_textaN = "";
        return StringLookup.lookup(enc_textaN);
    }

    public static String getTextaO() {
        final String enc_textaO = "";
        return StringLookup.lookup(enc_textaO);
    }

    public static String getTextaP() {
        final String enc_textaP = "";
        return StringLookup.lookup(enc_textaP);
    }

    public static String getTextaQ() {
        final String enc_textaQ = "";
        return StringLookup.lookup(enc_textaQ);
    }

    public static String getTextaR() {
        final String enc_textaR = "";
        return StringLookup.lookup(enc_textaR);
    }

    public static String getTextaS() {
        final String enc_textaS = "";
        return StringLookup.lookup(enc_textaS);
    }

    public static String getTextaT() {
        final String enc_textaT = "";
        return StringLookup.lookup(enc_textaT);
    }

    public static String getTextaU() {
        final String enc_textaU = "";
        return StringLookup.lookup(enc_textaU);
    }

    public static String getTextaV() {
        final String enc_textaV = "";
        return StringLookup.lookup(enc_textaV);
    }

    public static String getTextaW() {
        final String enc_textaW = "";
        return StringLookup.lookup(enc_textaW);
    }

    public static String getTextaX() {
        final String enc_textaX = "";
        return StringLookup.lookup(enc_textaX);
    }

    public static String getTextaY() {
        final String enc_textaY = "";
        return StringLookup.lookup(enc_textaY);
    }

    public static String getTextaZ() {
        final String enc_textaZ = "";
        return StringLookup.lookup(enc_textaZ);
    }

    /**
     * Starts the suffixes made of "a" followed by a lowercase letter, running a to z.
     */
    public static String getTextaa() {
        final String enc_textaa = "";
        return StringLookup.lookup(enc_textaa);
    }

    public static String getTextab() {
        final String enc_textab = "";
        return StringLookup.lookup(enc_textab);
    }

    public static String getTextac() {
        final String enc_textac = "";
        return StringLookup.lookup(enc_textac);
    }

    public static String getTextad() {
        final String enc_textad = "";
        return StringLookup.lookup(enc_textad);
    }

    public static String getTextae() {
        final String enc_textae = "";
        return StringLookup.lookup(enc_textae);
    }

    public static String getTextaf() {
        final String enc_textaf = "";
        return StringLookup.lookup(enc_textaf);
    }

    public static String getTextag() {
        final String enc_textag = "";
        return StringLookup.lookup(enc_textag);
    }

    public static String getTextah() {
        final String enc_textah = "";
        return StringLookup.lookup(enc_textah);
    }

    public static String getTextai() {
        final String enc_textai = "";
        return StringLookup.lookup(enc_textai);
    }

    public static String getTextaj() {
        final String enc_textaj = "";
        return StringLookup.lookup(enc_textaj);
    }

    public static String getTextak() {
        final String enc_textak = "";
        return StringLookup.lookup(enc_textak);
    }

    public static String getTextal() {
        final String enc_textal = "";
        return StringLookup.lookup(enc_textal);
    }

    public static String getTextam() {
        final String enc_textam = "";
        return StringLookup.lookup(enc_textam);
    }

    public static String getTextan() {
        final String enc_textan = "";
        return StringLookup.lookup(enc_textan);
    }

    public static String getTextao() {
        final String enc_textao = "";
        return StringLookup.lookup(enc_textao);
    }

    public static String getTextap() {
        final String enc_textap = "";
        return StringLookup.lookup(enc_textap);
    }

    public static String getTextaq() {
        final String enc_textaq = "";
        return StringLookup.lookup(enc_textaq);
    }

    public static String getTextar() {
        final String enc_textar = "";
        return StringLookup.lookup(enc_textar);
    }

    public static String getTextas() {
        final String enc_textas = "";
        return StringLookup.lookup(enc_textas);
    }

    public static String getTextat() {
        final String enc_textat = "";
        return StringLookup.lookup(enc_textat);
    }

    public static String getTextau() {
        final String enc_textau = "";
        return StringLookup.lookup(enc_textau);
    }

    public static String getTextav() {
        final String enc_textav = "";
        return StringLookup.lookup(enc_textav);
    }

    public static String getTextaw() {
        final String enc_textaw = "";
        return StringLookup.lookup(enc_textaw);
    }

    public static String getTextax() {
        final String enc_textax = "";
        return StringLookup.lookup(enc_textax);
    }

    public static String getTextay() {
        final String enc_textay = "";
        return StringLookup.lookup(enc_textay);
    }

    public static String getTextaz() {
        final String enc_textaz = "";
        return StringLookup.lookup(enc_textaz);
    }

    /**
     * Heads the "b" group. It is followed by "b" plus a lowercase letter, from ba through by, and
     * that group has no uppercase-second-letter run like the one under "a".
     */
    public static String getTextb() {
        final String enc_textb = "";
        return StringLookup.lookup(enc_textb);
    }

    public static String getTextba() {
        final String enc_textba = "";
        return StringLookup.lookup(enc_textba);
    }

    public static String getTextbb() {
        final String enc_textbb = "";
        return StringLookup.lookup(enc_textbb);
    }

    public static String getTextbc() {
        final String enc_textbc = "";
        return StringLookup.lookup(enc_textbc);
    }

    public static String getTextbd() {
        final String enc_textbd = "";
        return StringLookup.lookup(enc_textbd);
    }

    public static String getTextbe() {
        final String enc_textbe = "";
        return StringLookup.lookup(enc_textbe);
    }

    public static String getTextbf() {
        final String enc_textbf = "";
        return StringLookup.lookup(enc_textbf);
    }

    public static String getTextbg() {
        final String enc_textbg = "";
        return StringLookup.lookup(enc_textbg);
    }

    public static String getTextbh() {
        final String enc_textbh = "";
        return StringLookup.lookup(enc_textbh);
    }

    public static String getTextbi() {
        final String enc_textbi = "";
        return StringLookup.lookup(enc_textbi);
    }

    public static String getTextbj() {
        final String enc_textbj = "";
        return StringLookup.lookup(enc_textbj);
    }

    public static String getTextbk() {
        final String enc_textbk = "";
        return StringLookup.lookup(enc_textbk);
    }

    public static String getTextbl() {
        final String enc_textbl = "";
        return StringLookup.lookup(enc_textbl);
    }

    public static String getTextbm() {
        final String enc_textbm = "";
        return StringLookup.lookup(enc_textbm);
    }

    public static String getTextbn() {
        final String enc_textbn = "";
        return StringLookup.lookup(enc_textbn);
    }

    public static String getTextbo() {
        final String enc_textbo = "";
        return StringLookup.lookup(enc_textbo);
    }

    public static String getTextbp() {
        final String enc_textbp = "";
        return StringLookup.lookup(enc_textbp);
    }

    public static String getTextbq() {
        final String enc_textbq = "";
        return StringLookup.lookup(enc_textbq);
    }

    public static String getTextbr() {
        final String enc_textbr = "";
        return StringLookup.lookup(enc_textbr);
    }

    public static String getTextbs() {
        final String enc_textbs = "";
        return StringLookup.lookup(enc_textbs);
    }

    public static String getTextbt() {
        final String enc_textbt = "";
        return StringLookup.lookup(enc_textbt);
    }

    public static String getTextbu() {
        final String enc_textbu = "";
        return StringLookup.lookup(enc_textbu);
    }

    public static String getTextbv() {
        final String enc_textbv = "";
        return StringLookup.lookup(enc_textbv);
    }

    public static String getTextbw() {
        final String enc_textbw = "";
        return StringLookup.lookup(enc_textbw);
    }

    public static String getTextbx() {
        final String enc_textbx = "";
        return StringLookup.lookup(enc_textbx);
    }

    public static String getTextby() {
        final String enc_textby = "";
        return StringLookup.lookup(enc_textby);
    }

    /**
     * From here to the end of the class, each suffix is a single lowercase letter, running c to z,
     * with no two-letter forms.
     */
    public static String getTextc() {
        final String enc_textc = "";
        return StringLookup.lookup(enc_textc);
    }

    public static String getTextd() {
        final String enc_textd = "";
        return StringLookup.lookup(enc_textd);
    }

    public static String getTexte() {
        final String enc_texte = "";
        return StringLookup.lookup(enc_texte);
    }

    public static String getTextf() {
        final String enc_textf = "";
        return StringLookup.lookup(enc_textf);
    }

    public static String getTextg() {
        final String enc_textg = "";
        return StringLookup.lookup(enc_textg);
    }

    public static String getTexth() {
        final String enc_texth = "";
        return StringLookup.lookup(enc_texth);
    }

    public static String getTexti() {
        final String enc_texti = "";
        return StringLookup.lookup(enc_texti);
    }

    public static String getTextj() {
        final String enc_textj = "";
        return StringLookup.lookup(enc_textj);
    }

    public static String getTextk() {
        final String enc_textk = "";
        return StringLookup.lookup(enc_textk);
    }

    public static String getTextl() {
        final String enc_textl = "";
        return StringLookup.lookup(enc_textl);
    }

    public static String getTextm() {
        final String enc_textm = "";
        return StringLookup.lookup(enc_textm);
    }

    public static String getTextn() {
        final String enc_textn = "";
        return StringLookup.lookup(enc_textn);
    }

    public static String getTexto() {
        final String enc_texto = "";
        return StringLookup.lookup(enc_texto);
    }

    public static String getTextp() {
        final String enc_textp = "";
        return StringLookup.lookup(enc_textp);
    }

    public static String getTextq() {
        final String enc_textq = "";
        return StringLookup.lookup(enc_textq);
    }

    public static String getTextr() {
        final String enc_textr = "";
        return StringLookup.lookup(enc_textr);
    }

    public static String getTexts() {
        final String enc_texts = "";
        return StringLookup.lookup(enc_texts);
    }

    public static String getTextt() {
        final String enc_textt = "";
        return StringLookup.lookup(enc_textt);
    }

    public static String getTextu() {
        final String enc_textu = "";
        return StringLookup.lookup(enc_textu);
    }

    public static String getTextv() {
        final String enc_textv = "";
        return StringLookup.lookup(enc_textv);
    }

    public static String getTextw() {
        final String enc_textw = "";
        return StringLookup.lookup(enc_textw);
    }

    public static String getTextx() {
        final String enc_textx = "";
        return StringLookup.lookup(enc_textx);
    }

    public static String getTexty() {
        final String enc_texty = "";
        return StringLookup.lookup(enc_texty);
    }

    /**
     * Last getter in the class. A new getter placed after it should keep the shape of the others,
     * so its local stays scoped to the method and the class still holds no state.
     */
    public static String getTextz() {
        final String enc_textz = "";
        return StringLookup.lookup(enc_textz);
    }
}
