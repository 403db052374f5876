/*
 * Bundles stateless numeric helpers for bearing vibration work: a two-pole band-pass filter,
 * peak-hold downsampling, an averaged magnitude spectrum, and estimates of contact stiffness,
 * bearing stiffness, two resonance frequencies and a dynamic mass from bearing geometry and load.
 * No method keeps state between calls, and the static constants are the only shared data.
 * GetContactStiffness and GetBearingStiffness both rely on the load-zone element count from
 * GetRollingElementsCountInLoadArea, and the two resonance methods build on those results. RealFFT
 * sends segments through CFFT, which uses BitRev for twiddle indices and the final reordering,
 * while CalculateDynMass runs each signal through FilterData first.
 */
package pritenix.webomt.periodformfilter;

import java.io.Serializable;

/**
 * Has no instance fields, so every method works only on its arguments and the static constants.
 */
public class Assistant implements Serializable {

    //Konstanten
    public static final float CS = 16f; //Empfindlichkeitskonstante fuer die Lastzonenberechnung
    /**
     * Used only for the shaft mass in GetUnderBearingResonanceFrequency.
     */
    public static final float STEEL_DENSITY = 7900f; // Dichte fuer die Wellenmasse
    /**
     * Used only for the rolling element mass in GetUpperBearingResonanceFrequency.
     */
    public static final float DENSITY = 7800f; // Dichte fuer die Waelzkoerpermasse

    //Filtert die eingelesenen Daten und gibt das Ergebnis zurueck
    public float[] FilterData(Frequency FRQ, int nQFactor, float[] afMeasValues) {
        // Runs a second-order recursive band-pass centred on FRQ's rolling element resonance, with
        // nQFactor as quality factor. afMeasValues needs at least two entries, otherwise setting
        // afResult[0] or afResult[1] throws ArrayIndexOutOfBoundsException. nQFactor must be
        // nonzero, since 1f / nQFactor enters Nenner and so every coefficient.
        if (FRQ == null) {
            throw new NullPointerException("Invalid parameter FRQ!");
        }
        if (afMeasValues == null) {
            throw new NullPointerException("Invalid parameter afMeasValues!");
        }
        float[] afResult = new float[afMeasValues.length];
        float fAr = 1; //Multiplikationsfaktor(Verstaerkung)
        //Verhaeltnis der Abtastfrequenz zur Eckfrequenz
        float fTransformFactor = (new Float(1 / Math.tan(Math.PI * ((float)FRQ.getResoRollingElement() / FRQ.getSampleRate()))));
        float Nenner = 1 + 1f / nQFactor * fTransformFactor + fTransformFactor * fTransformFactor; //nur einmal berechnet
        // Example with K = 1 and nQFactor = 1: Nenner = 3, alpha0 = 1/3, alpha2 = -1/3, beta1 = 0,
        // beta2 = 1/3, so each output is y[n] = (x[n] - x[n-2]) / 3 - y[n-2] / 3.
        float alpha0 = fAr / nQFactor * fTransformFactor / Nenner;
        float alpha2 = -(fAr / nQFactor * fTransformFactor) / Nenner;
        float beta1 = 2 * (1 - fTransformFactor * fTransformFactor) / Nenner;;
        float beta2 = (1 - 1f / nQFactor * fTransformFactor + fTransformFactor * fTransformFactor) / Nenner;
        //Ersten Werte auf 0 setzen
        afResult[0] = 0;
        afResult[1] = 0;
        // The recursion needs two earlier outputs, so it starts at index 2; there is no x[n-1]
        // term, matching a band-pass whose middle numerator coefficient is zero.
        for (int nCount = 2; nCount < afMeasValues.length; nCount++) {
            afResult[nCount] = -beta1 * afResult[nCount - 1] - beta2 * afResult[nCount - 2] + alpha0 * afMeasValues[nCount] + alpha2 * afMeasValues[nCount - 2];
            //Im ersten Durchlauf die Startwerte mit dem ersten gefilterten Wert belegen
            if (nCount == 2) {
                // This runs before index 3 is computed, so y[3] uses the copied value as y[1]
                // instead of zero, and the returned first two entries equal y[2].
                afResult[0] = afResult[nCount];
                afResult[1] = afResult[nCount];
            }
        }
        return afResult;
    }

    // Reduziert die Daten von einer Frequenz auf die andere
    public ReduceDataResult ReduceData(int nOldSampleFrq, int nNewSampleFrq, float[] afMeasValues) {
        if (afMeasValues == null) {
            throw new NullPointerException("Invalid parameter afMeasValues!");
        }
        float[] afResult = null;
        ReduceDataResult Result = new ReduceDataResult();
        // Peak-hold decimation: the input is cut into blocks of nStepWide samples, and each output
        // holds the larger of the current and previous block peak. Both frequencies are ints, so
        // an nNewSampleFrq of 0 reaches the division below and throws ArithmeticException.
        if (nNewSampleFrq <= nOldSampleFrq && afMeasValues != null && afMeasValues.length > 0) {
            // old / new is integer division and already floored, so adding 0.49999 and rounding
            // leaves it unchanged: 10000 and 3000 give 3.
            int nStepWide = Math.round((nOldSampleFrq / nNewSampleFrq) + 0.49999f); //Schrittweite: Anzahl der zusammengefassten Messwerte
            // The frequency is recomputed from the whole step, so 10000 / 3 reports 3333 rather
            // than the requested 3000.
            nNewSampleFrq = Math.round(nOldSampleFrq / nStepWide);// Neue Abtastfrequenz
            // Integer division drops a trailing partial block: 10 values with step 3 give 3
            // outputs, and the last value is ignored.
            int nNewSampleCount = Math.round(afMeasValues.length / nStepWide); //Anzahl der reduzierten Werte
            int nCount = 0;
            float fLastMax = 0;
            afResult = new float[nNewSampleCount];
            for (int nSample = 0; nSample < nNewSampleCount; nSample++) { //Erzeugt die neue Wertezahl mit dieser neu berechneten Schrittweite
                // Peaks start at 0, so a block of only negative values yields 0.
                float fMax = 0;
                for (int nIndex = 1; nIndex <= nStepWide; nIndex++) {
                    if (afMeasValues[nCount] > fMax) {
                        fMax = afMeasValues[nCount];
                    }
                    nCount++;
                }
                if (nSample == 0) { //Beim ersten Durchgang wird fLastMax zum vergleich gesetzt
                    fLastMax = fMax;
                }
                // fLastMax holds the previous block's own peak, not the previous output, so a high
                // peak lasts one extra block only: block peaks 2, 5, 3, 1 give 2, 5, 5, 3.
                if (fLastMax < fMax) {
                    afResult[nSample] = fMax; //Hoeheres neues Maximum uebernehmen
                } else { //Kleineres Maximum wird nicht verwendet
                    afResult[nSample] = fLastMax; //Vorheriges Maximum bleibt bestehen
                }
                fLastMax = fMax;
            }
        }
        // afResult stays null when the input is empty or nNewSampleFrq is above nOldSampleFrq. The
        // caller then gets null reduced data and the requested sample frequency.
        Result.setReducedData(afResult);
        Result.setSampleFrequency(nNewSampleFrq);
        return Result;
    }

    //Berechnet Lagersteifigkeit
    public float GetBearingStiffness(BearingInfo BearInfo, MeasDataInfo MDInfo) {
        if (MDInfo == null) {
            throw new NullPointerException("Invalid parameter MDInfo!");
        }
        if (BearInfo == null) {
            throw new NullPointerException("Invalid parameter BearInfo!");
        }
        float fBearingStiffness = 0f;
        // GetContactStiffness counts load-zone elements internally as well; the count is fetched
        // again below for the multiplier.
        ContactStiffnessInfo Info = GetContactStiffness(BearInfo, MDInfo);
        // If either contact stiffness is zero, the result stays 0, and
        // GetUnderBearingResonanceFrequency then returns 0 for a nonzero shaft mass.
        if (Info.getSSI() != 0 && Info.getSSA() != 0) {
            int nWKLCount = GetRollingElementsCountInLoadArea(BearInfo, MDInfo);
            // Inner and outer contacts combine in series, and the loaded elements add up: SSI =
            // SSA = 2e8 with 3 elements gives 3 / (5e-9 + 5e-9) = 3e8. The guard above means both
            // ternaries take the reciprocal branch.
            fBearingStiffness = (float) nWKLCount / (float) (((Info.getSSI() != 0F) ? 1d / Info.getSSI() : 0d)
                    + ((Info.getSSA() != 0F) ? 1d / Info.getSSA() : 0d));
        }
        return fBearingStiffness;
    }

    //Berechnet die obere Lagereigenfrequenz
    public float GetUpperBearingResonanceFrequency(BearingInfo BearInfo, MeasDataInfo MDInfo) {
        if (MDInfo == null) {
            throw new NullPointerException("Invalid parameter MDInfo!");
        }
        if (BearInfo == null) {
            throw new NullPointerException("Invalid parameter BearInfo!");
        }
        float fMassRollingElem = 0f;
        ContactStiffnessInfo Info = GetContactStiffness(BearInfo, MDInfo);
        // The bearing type picks the element shape for its mass; a type outside these cases leaves
        // the mass 0, so the division below gives an infinite or NaN frequency.
        switch (BearInfo.getBearingType()) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 9:
            case 10:
                // Sphere of radius RWL, where 8/6 equals 4/3.
                fMassRollingElem = (float) ((Math.pow(Info.getRWL(), 3) * 8 / 6d * Math.PI * DENSITY));
                break;
            case 5:
            case 6:
            case 8:
            case 11:
            case 12:
            case 14:
                // Cylinder of radius RWL and length getRollingElementWidth() / 1000.
                fMassRollingElem = (float) ((Math.pow(Info.getRWL(), 2) * Math.PI * DENSITY)) * BearInfo.getRollingElementWidth() / 1000;
                break;
            case 7:
            case 13:
                // RWQ here comes from GetContactStiffness and depends on Schmiege; the square root
                // is NaN unless RWQ squared is at least a quarter of the squared scaled width.
                float fRwlstr = Info.getRWL() - Info.getRWQ() + (float) Math.sqrt((Math.pow(Info.getRWQ(), 2)) - ((Math.pow(BearInfo.getRollingElementWidth() / 1000, 2)) / 4f));
                fMassRollingElem = (float) ((0.0873 * BearInfo.getRollingElementWidth() / 1000) * Math.pow(4 * Info.getRWL() + 2 * fRwlstr, 2)) * DENSITY;
                break;
        }
        // The two contact stiffnesses are summed for one element, giving f = sqrt((SSI + SSA) / m)
        // / (2 pi).
        float fLgRFrq = (float) ((1d / (2d * Math.PI)) * Math.sqrt((Info.getSSI() + Info.getSSA()) / fMassRollingElem));
        return fLgRFrq;
    }

    //Berechnet die untere Lagereigenfrequenz
    public float GetUnderBearingResonanceFrequency(BearingInfo BearInfo, MeasDataInfo MDInfo) {
        if (MDInfo == null) {
            throw new NullPointerException("Invalid parameter MDInfo!");
        }
        if (BearInfo == null) {
            throw new NullPointerException("Invalid parameter BearInfo!");
        }
        // Uses the whole bearing stiffness with its loaded-element count, unlike the
        // single-element upper frequency.
        float fTotalStiffness = GetBearingStiffness(BearInfo, MDInfo);
        // Mass of a steel cylinder with diameter (pitch diameter - element diameter * cos(pressure
        // angle)) / 1000 and length pitch diameter / 1000, multiplied by 0.9.
        float fShaftMass = (float) ((0.9 * Math.pow((BearInfo.getPitchCircleDiameter() - BearInfo.getRollingElementDiameter() * Math.cos(BearInfo.getPressureAngle() / 180f * Math.PI)) / 1000, 2) / 4d) * Math.PI * BearInfo.getPitchCircleDiameter() / 1000 * STEEL_DENSITY);
        float fLgRFrq = (float) ((1d / (2d * Math.PI)) * Math.sqrt(fTotalStiffness / fShaftMass));
        return fLgRFrq;
    }

    //Berechnet die reelle Fourier-Transformation
    public float[] RealFFT(int nFFTResolution, int nSampleCount, float[] afMeasValues) {
        if (afMeasValues == null) {
            throw new NullPointerException("Invalid parameter afMeasValues!");
        }
        // Raising the sample count to at least one FFT length guarantees at least one segment.
        if (nSampleCount < nFFTResolution) {
            nSampleCount = nFFTResolution;
        }
        // Adding 0.49999 before rounding turns log2 into a ceiling: 1000 gives 9.966 + 0.49999,
        // which rounds to 10 and becomes 1024, while an exact 1024 stays at 10.
        Float Temp = new Float(Math.log(nFFTResolution) / Math.log(2) + 0.49999);
        int nN = Math.round(Temp.floatValue());
        Temp = new Float(Math.log(nSampleCount) / Math.log(2) + 0.49999);
        int nNn = Math.round(Temp.floatValue());
        // Both counts are now powers of two; afMeasValues must hold at least the rounded sample
        // count, for example 4096 values when 3000 were requested, or the fill loop reads past its
        // end.
        nSampleCount = Math.round(new Float(Math.pow(2, nNn)));
        nFFTResolution = Math.round(new Float(Math.pow(2, nN)));
        // Xr is reused for every segment and is refilled completely before each CFFT call.
        CmplxFlt[] Xr = new CmplxFlt[nFFTResolution];
        for (int nIndex = 0; nIndex < Xr.length; nIndex++) {
            Xr[nIndex] = new CmplxFlt();
        }
        int nMax = nFFTResolution;
        int nMax2 = nMax / 2;
        // Powers of two divide exactly: 4096 samples at resolution 1024 give 4 segments.
        int nCountFFTs = nSampleCount / nMax;
        int nCount = 0;
        float[] afResult = new float[nMax2]; //Betragsspektrum mit halber FFT-Aufloesung
        for (int LaufNum = 0; LaufNum < nCountFFTs; LaufNum++) { //FFT fuer jedes Array durchfuehren
            for (int nIndex = 0; nIndex < nMax; nIndex++) { //Array mit Complexwerten fuellen
                Xr[nIndex].setReal(afMeasValues[nCount]);
                Xr[nIndex].setImaginary(0f);
                nCount++;
            }
            CFFT(Xr, nN); //Komplexe FFT berechnen
            // Bin 1 is cleared as well, so the first two output entries are always 0; a resolution
            // that rounds to 1 makes Xr[1] out of range.
            Xr[0].setReal(0f); //Gleichfrequenzanteil entfernen
            Xr[0].setImaginary(0f); //Gleichfrequenzanteil entfernen
            Xr[1].setReal(0f); //Gleichfrequenzanteil entfernen
            Xr[1].setImaginary(0f); //Gleichfrequenzanteil entfernen
            // Only the first half of the bins is kept; each magnitude is divided by nMax / 2 and
            // by the segment count, so afResult is the mean amplitude spectrum across segments.
            for (int nIndex = 0; nIndex < nMax2; nIndex++) {
                afResult[nIndex] += Math.sqrt(Math.pow(Xr[nIndex].getReal() / (nFFTResolution / 2), 2) //Skalierungsfaktor nMax2
                        + Math.pow((Xr[nIndex].getImaginary() / (nFFTResolution / 2)), 2)) / nCountFFTs; //Skalierungsfaktor nMax2
            }
        }
        return afResult;
    }

    //Berechnet Kontaktsteifigkeiten (SSI,SSA) und Tragwellenlaengen (RWL,RWQ)
    public ContactStiffnessInfo GetContactStiffness(BearingInfo BearInfo, MeasDataInfo MDInfo) {
        if (MDInfo == null) {
            throw new NullPointerException("Invalid parameter MDInfo!");
        }
        if (BearInfo == null) {
            throw new NullPointerException("Invalid parameter BearInfo!");
        }
        // Sets RWL, RWQ and the four raceway radii per bearing type, works out one element's load
        // from radial and axial force, then derives SSI and SSA with a line-contact or a
        // point-contact formula. Outer and groove radii come out negative, which flips their sign
        // in the curvature sums.
        ContactStiffnessInfo CSInfo = new ContactStiffnessInfo();
        float fRil = 0f;
        float fRiq = 0f;
        float fRal = 0f;
        float fRaq = 0f;
        float fEMod = 210000000000f;
        // A type outside every case leaves all four radii at 0 and RWL and RWQ unset, so later
        // reciprocals divide by zero.
        switch (BearInfo.getBearingType()) {
            case 1:
            case 3:
            case 4:
            case 9:
            case 10:
                //Tragwellenlaengen und Kruemmungen
                CSInfo.setRWL(BearInfo.getRollingElementDiameter() / 1000 / 2);
                CSInfo.setRWQ(CSInfo.getRWL());
                fRil = (BearInfo.getPitchCircleDiameter() / 1000 - BearInfo.getRollingElementDiameter() / 1000 * (float) Math.cos(BearInfo.getPressureAngle() / 180f * Math.PI)) / 2f;
                // Groove radii are the element radius enlarged by Schmiege percent, with a
                // negative sign: Schmiege 4 gives -1.04 * RWQ.
                fRiq = -CSInfo.getRWQ() * (1 + BearInfo.getSchmiege() / 100f);
                fRal = (-BearInfo.getPitchCircleDiameter() / 1000 - BearInfo.getRollingElementDiameter() / 1000 * (float) Math.cos(BearInfo.getPressureAngle() / 180f * Math.PI)) / 2f;
                fRaq = (-CSInfo.getRWQ() * (1 + BearInfo.getSchmiege() / 100f));
                break;
            case 2:
                //Tragwellenlaengen und Kruemmungen
                CSInfo.setRWL(BearInfo.getRollingElementDiameter() / 1000 / 2);
                CSInfo.setRWQ(CSInfo.getRWL());
                fRil = (BearInfo.getPitchCircleDiameter() / 1000 - BearInfo.getRollingElementDiameter() / 1000 * (float) Math.cos(BearInfo.getPressureAngle() / 180f * Math.PI)) / 2f;
                fRiq = -CSInfo.getRWQ() * (1 + BearInfo.getSchmiege() / 100f);
                fRal = (-BearInfo.getPitchCircleDiameter() / 1000 - BearInfo.getRollingElementDiameter() / 1000 * (float) Math.cos(BearInfo.getPressureAngle() / 180f * Math.PI)) / 2f;
                // Type 2 differs from the first group only here: the outer transverse radius
                // equals the outer longitudinal one.
                fRaq = fRal;
                break;
            case 5:
            case 6:
            case 8:
            case 11:
            case 12:
            case 14:
                //Tragwellenlaengen und Kruemmungen
                CSInfo.setRWL(BearInfo.getRollingElementDiameter() / 1000 / 2);
                fRal = (-BearInfo.getPitchCircleDiameter() / 1000 - BearInfo.getRollingElementDiameter() / 1000 * (float) Math.cos(BearInfo.getPressureAngle() / 180f * Math.PI)) / 2f;
                // 999999 makes the transverse curvatures about 1e-6, close to flat.
                fRaq = 999999f;
                CSInfo.setRWQ(fRaq);
                fRil = (BearInfo.getPitchCircleDiameter() / 1000 - BearInfo.getRollingElementDiameter() / 1000 * (float) Math.cos(BearInfo.getPressureAngle() / 180f * Math.PI)) / 2f;
                fRiq = fRaq;
                break;
            case 7:
            case 13:
                //Tragwellenlaengen und Kruemmungen
                CSInfo.setRWL(BearInfo.getRollingElementDiameter() / 1000 / 2);
                fRal = (-BearInfo.getPitchCircleDiameter() / 1000 - BearInfo.getRollingElementDiameter() / 1000 * (float) Math.cos(BearInfo.getPressureAngle() / 180f * Math.PI)) / 2f;
                fRaq = fRal;
                // RWQ is the positive outer longitudinal radius reduced by Schmiege percent, and
                // both transverse raceway radii reuse fRal.
                CSInfo.setRWQ(-fRaq * (1 - BearInfo.getSchmiege() / 100f));
                fRil = (BearInfo.getPitchCircleDiameter() / 1000 - BearInfo.getRollingElementDiameter() / 1000 * (float) Math.cos(BearInfo.getPressureAngle() / 180f * Math.PI)) / 2f;
                fRiq = fRaq;
                break;
        }
        //Es werden 2 Faktoren ermittelt (Radial,Axial) deren Summe durch die Anzahl der Walzelemente dividiert wird
        //Druckwinkel<>90° und 270° fuehren zu sinvollen Ergebnissen
        //Druckwinkel<>0° und 180° fuehren zu sinvollen Ergebnissen
        float fRollingElemCount = GetRollingElementsCountInLoadArea(BearInfo, MDInfo);
        float fKompRad = 0F;
        float ffKompAx = 0F;
        // At 90 or 270 degrees cos is zero, so the radial share is skipped; it is split over rows,
        // cos and the load-zone count, while the axial share below is split over all elements and
        // skipped at 0 or 180 degrees.
        if (BearInfo.getPressureAngle() != 90f && BearInfo.getPressureAngle() != 270f) {
            fKompRad = (float) (MDInfo.getBearingPower().getRadial()) / BearInfo.getRollingElementRows() / (float) Math.cos(BearInfo.getPressureAngle() / 180f * Math.PI) / fRollingElemCount;
        } else {
            fKompRad = 0F;
        }
        if ((BearInfo.getPressureAngle() != 0f) && (BearInfo.getPressureAngle() != 180f)) {
            ffKompAx = (float) MDInfo.getBearingPower().getAxial() / (float) (Math.sin(BearInfo.getPressureAngle() / 180f * Math.PI)) / BearInfo.getRollingElementCount();
        } else {
            ffKompAx = 0f;
        }
        // Example: radial 1200, 2 rows, angle 0 and 3 loaded elements give 1200 / 2 / 1 / 3 = 200
        // per element and no axial share.
        float fLast = ffKompAx + fKompRad;
        // Types 5, 6, 8, 11, 12, 14 and any type above 14 take the line-contact branch; types
        // below 5 and types 7, 9, 10, 13 take the point-contact branch.
        if (BearInfo.getBearingType() >= 5 && BearInfo.getBearingType() != 7 && (BearInfo.getBearingType() != 9) && (BearInfo.getBearingType() != 10) && (BearInfo.getBearingType() != 13)) {
            float fRi = 1 / fRil + 1 / CSInfo.getRWL();
            float fRa = 1 / fRal + 1 / CSInfo.getRWL();
            // If this check fails, SSI and SSA keep the defaults of ContactStiffnessInfo.
            if (fRi != 0 && BearInfo.getRollingElementWidth() != 0 && (fEMod != 0)) {
                float fK1i = (float) ((8 / Math.PI) * (1 - Math.pow(0.3, 2)) / fEMod * fLast / fRi / BearInfo.getRollingElementWidth() * 1000);
                float fK1a = (float) ((8 / Math.PI) * (1 - Math.pow(0.3, 2)) / fEMod * fLast / fRa / BearInfo.getRollingElementWidth() * 1000);
                // fLast must be positive here: 0 makes Math.log(fK1i) infinite, and a negative
                // value makes it NaN.
                float fK2i = (float) (1.1931 + Math.log(BearInfo.getRollingElementWidth() / 1000) - 0.5 * Math.log(fK1i));
                float fK2a = (float) (1.1931 + Math.log(BearInfo.getRollingElementWidth() / 1000) - 0.5 * Math.log(fK1a));
                float fDi = (float) ((4 / Math.PI) * (1 - Math.pow(0.3, 2)) / fEMod * fLast / BearInfo.getRollingElementWidth() * 1000 * fK2i);
                float fDa = (float) ((4 / Math.PI) * (1 - Math.pow(0.3, 2)) / fEMod * fLast / BearInfo.getRollingElementWidth() * 1000 * fK2a);
                // fLast cancels except inside fK2, so load changes the line-contact stiffness only
                // through that logarithm.
                CSInfo.setSSI(fLast / fDi);
                CSInfo.setSSA(fLast / fDa);
            }
        } else {
            float fRsi = 1 / CSInfo.getRWL() + 1 / CSInfo.getRWQ() + 1 / fRil + 1 / fRiq;
            float fRsa = 1 / CSInfo.getRWL() + 1 / CSInfo.getRWQ() + 1 / fRal + 1 / fRaq;
            // The root of a² + b² + 2ab equals |a + b|, with a the element's curvature difference
            // and b the raceway's; for balls RWL equals RWQ, so a is 0 and fRi is |1/fRil -
            // 1/fRiq|.
            float fRi = (float) Math.sqrt(Math.pow((1d / CSInfo.getRWL() - 1d / CSInfo.getRWQ()), 2) + Math.pow(1d / fRil - 1d / fRiq, 2)
                    + 2 * (1d / CSInfo.getRWL() - 1d / CSInfo.getRWQ()) * (1d / fRil - 1d / fRiq));
            float fRa = (float) Math.sqrt(Math.pow((1d / CSInfo.getRWL() - 1d / CSInfo.getRWQ()), 2) + Math.pow(1d / fRal - 1d / fRaq, 2)
                    + 2 * (1d / CSInfo.getRWL() - 1d / CSInfo.getRWQ()) * (1d / fRal - 1d / fRaq));
            // Theta is the curvature difference over the curvature sum, and delta = (1 -
            // theta²)^(1/4) enters the stiffness as a factor.
            float fThetai = Math.abs(fRi / fRsi);
            float fThetaa = Math.abs(fRa / fRsa);
            float fDeltai = (float) Math.pow(Math.abs(1 - Math.pow(fThetai, 2)), 0.25);
            float fDeltaa = (float) Math.pow(Math.abs(1 - Math.pow(fThetaa, 2)), 0.25);
            // SSI is the reciprocal of 0.65133 * delta * sum^(1/3) * E^(-2/3) * load^(-1/3), so it
            // grows as load^(1/3); for nonzero delta, zero load makes load^(-1/3) infinite and the
            // stiffness 0.
            CSInfo.setSSI((float) Math.pow(0.6513333333333333 * fDeltai * Math.pow(Math.abs(fRsi), (double) 1 / 3d)
                    * Math.pow(fEMod, (float) -2 / (float) 3) * Math.pow(fLast, -1d / 3d), -1));
            CSInfo.setSSA((float) Math.pow(0.6513333333333333 * fDeltaa * Math.pow(Math.abs(fRsa), (double) 1 / 3d)
                    * Math.pow(fEMod, (float) -2 / (float) 3) * Math.pow(fLast, -1d / 3d), -1));
        }
        return CSInfo;
    }

    //Berechnet die dynamische Lagermasse aus zwei gefilterten Signalen und der Hammermasse
    public float CalculateDynMass(Frequency FRQ, MassInfo Mass, int nQFactor, float[] afSignal1, float[] afSignal2) {
        if (FRQ == null) {
            throw new NullPointerException("Invalid parameter FRQ!");
        }
        if (Mass == null) {
            throw new NullPointerException("Invalid parameter Mass!");
        }
        if (afSignal1 == null) {
            throw new NullPointerException("Invalid parameter MDInfo!");
        }
        if (afSignal2 == null) {
            throw new NullPointerException("Invalid parameter BearInfo!");
        }
        float fMaxA = 0f;
        float fMaxB = 0f;
        float fDynBearingMass = 0f;
        // Both signals pass the same band-pass, so only content near the resonance is compared.
        float[] afFilterdData1 = FilterData(FRQ, nQFactor, afSignal1);
        float[] afFilterdData2 = FilterData(FRQ, nQFactor, afSignal2);
        // FilterData never returns null, so only a zero hammer mass skips the calculation, giving
        // 0.
        if (afFilterdData1 != null && afFilterdData2 != null && Mass.getJackHammer() != 0) {
            // The loop runs over the first result's length and also indexes the second one, so
            // afSignal2 must be at least as long as afSignal1.
            for (int nCount = 0; nCount < afFilterdData1.length; nCount++) {

                // Peaks start at 0, so only positive peaks count.
                if (afFilterdData1[nCount] > fMaxA) {
                    fMaxA = afFilterdData1[nCount];
                }
                if (afFilterdData2[nCount] > fMaxB) {
                    fMaxB = afFilterdData2[nCount];
                }
            }
            // The peak ratio scales the hammer mass: peaks 2 and 4 with a hammer mass of 1.5 give
            // 0.75.
            fDynBearingMass = (fMaxA / fMaxB) * Mass.getJackHammer();
        }
        return fDynBearingMass;
    }

    //Ermittelt die Anzahl der Waelzkoerper in der Lastzone
    private int GetRollingElementsCountInLoadArea(BearingInfo BearInfo, MeasDataInfo MeasDataInf) {
        if (MeasDataInf == null) {
            throw new NullPointerException("Invalid parameter MeasDataInf!");
        }
        if (BearInfo == null) {
            throw new NullPointerException("Invalid parameter BearInfo!");
        }
        // Samples a normalised profile at 1000 angles over one turn, finds where it rises above
        // and falls below 0.0001, and converts that arc into an element count by dividing it by
        // the element spacing angle.
        int nCountTrgdWK = 1;
        // fFs and fLL both use (pitch diameter - element diameter * cos(angle))^0.65; fFs also
        // grows with the per-row radial load to the power 0.84 and is divided by CS.
        float fFs = (float) Math.pow(MeasDataInf.getBearingPower().getRadial() / BearInfo.getRollingElementRows() * Math.cos(BearInfo.getPressureAngle() / 180f * Math.PI), 0.84) / (CS * (float) Math.pow((BearInfo.getPitchCircleDiameter() - BearInfo.getRollingElementDiameter() * (float) Math.cos(BearInfo.getPressureAngle() / 180f * Math.PI)), 0.65));
        float fLL = 4.5f * (float) Math.pow((BearInfo.getPitchCircleDiameter() - BearInfo.getRollingElementDiameter() * (float) Math.cos(BearInfo.getPressureAngle() / 180f * Math.PI)), 0.65d);
        float fRa = (float) ((BearInfo.getPitchCircleDiameter() + BearInfo.getRollingElementDiameter() * (float) Math.cos(BearInfo.getPressureAngle() / 180f * Math.PI) + fLL / 1000) / 2d);
        float fRi = (float) ((BearInfo.getPitchCircleDiameter() - BearInfo.getRollingElementDiameter() * (float) Math.cos(BearInfo.getPressureAngle() / 180f * Math.PI)) / 2d);
        float fW = 0f;
        // With fW = 0 both sine terms vanish, so after the negation fMaxval = element diameter -
        // |fRa - fRi - fFs/1000 - fLL/2000|; it scales every profile value.
        float fMaxval = (float) Math.sqrt(Math.pow(fRa * Math.cos(fW) - fRi * Math.cos(fW) - fFs / 1000f - fLL / 2000f, 2)
                + Math.pow(fRa * Math.sin(fW) - fRa * Math.sin(fW), 2)) - BearInfo.getRollingElementDiameter();
        fMaxval *= -1f;
        float[] afFsk = new float[1000];
        // nCount from -500 to 499 covers angles from -pi up to just below pi in steps of 2 pi /
        // 1000, stored at index nCount + 500.
        for (int nCount = -500; nCount < 500; nCount++) {
            float fRad = nCount / 1000f * 2 * (float) Math.PI;
            float fTmpValue = (float) Math.sqrt(Math.pow(fRa * Math.cos(fRad) - fRi * Math.cos(fRad) - fFs / 1000f - fLL / 2000f, 2)
                    + Math.pow(fRa * Math.sin(fRad) - fRi * Math.sin(fRad), 2))
                    - BearInfo.getRollingElementDiameter() * (float) Math.cos(BearInfo.getPressureAngle() / 180f * Math.PI);
            fTmpValue *= -1;
            // Only non-negative values are kept, divided by fMaxval; the rest become 0.
            if (fTmpValue >= 0) {
                afFsk[nCount + 500] = fTmpValue / fMaxval;
            } else {
                afFsk[nCount + 500] = 0f;
            }
        }
        int nStartpos = 0;
        int nEndpos = 0;
        //Vergleich mit dem vorherigen Wert, daher Beginn beim zweiten Element
        for (int nCount = -499; nCount < 500; nCount++) {
            // Each pass compares the previous sample at nCount + 499 with the current one; later
            // crossings overwrite earlier ones, so only the last rise and the last fall are kept.
            if (afFsk[nCount + 499] < 0.0001 && afFsk[nCount + 500] >= 0.0001) {
                nStartpos = nCount;
            }
            if (afFsk[nCount + 499] > 0.0001 && afFsk[nCount + 500] <= 0.0001) {
                nEndpos = nCount;
            }
        }
        // An index of 0 counts as not found, so a profile with no crossing, or with a crossing
        // exactly at angle 0, yields 1 element.
        if (nStartpos != 0 && nEndpos != 0) {
            int nLGlength = (nEndpos - nStartpos);
            float fLGangle = (nLGlength / 1000f) * 2 * (float) Math.PI;
            float WKAbstandsWkl = 2 * (float) Math.PI / (float) BearInfo.getRollingElementCount();
            // Adding 0.49999 before rounding rounds up: an arc of 250 steps is pi/2, which with 12
            // elements spaced pi/6 gives 3.0 and stays 3, while a ratio of 3.2 becomes 4.
            float fTemp = ((fLGangle / WKAbstandsWkl) + 0.49999f);
            nCountTrgdWK = Math.round(fTemp);
        } else {
            nCountTrgdWK = 1;
        }
        // A rounded count of 0 is raised to 1.
        if (nCountTrgdWK == 0) {
            nCountTrgdWK = 1;
        }
        return nCountTrgdWK;
    }

    // Berechnet die komplexe FFT
    private void CFFT(CmplxFlt[] X, int nNU) {
        if (X == null) {
            throw new NullPointerException("Invalid parameter X!");
        }
        // In-place radix-2 FFT of length 2^nNU: each stage runs butterflies between entries nN2
        // apart and halves nN2 for the next stage, and the output stays in bit-reversed order
        // until the swap loop at the end.
        int nN = (int) Math.pow(2d, nNU);
        int nN2 = nN / 2;
        int nNU1 = nNU - 1;
        int nIndex = 0;
        int nColumnCount = 1; //Zaehlt die Stufen
        CmplxFlt T = new CmplxFlt(); //Leeres Objekt mit Complex Werten erstellen
        while (nColumnCount <= nNU && X != null) { //Bis max. Bitlaenge des Arrays
            do {
                int nLineCount = 0; //Zaehlt die Zeilen
                do { //Beginnt mit nLineCount=0
                    nLineCount++; //Durchlaeufe der Zeilen der aktuellen Gruppe
                    // The twiddle exponent is the bit reversal of the index shifted right by nNU1;
                    // for nNU = 3, the last stage uses exponents 0, 2, 1, 3 for indices 0, 2, 4,
                    // 6.
                    int nP = BitRev((int) (nIndex / Math.pow(2d, nNU1)), nNU); //Bitumkehr fuer den Index des Twiddle-Faktors
                    float fArg = (float) ((2 * Math.PI * nP) / nN); //Errechnen des Winkels
                    float fC = (float) Math.cos(fArg); //Cosinus-Wert
                    float fS = (float) Math.sin(fArg); //Sinus-Wert
                    // T is X[nIndex + nN2] times e^(-j fArg), that is (re*c + im*s) + j(im*c -
                    // re*s).
                    T.setReal(fC * X[nIndex + nN2].getReal() + fS * X[nIndex + nN2].getImaginary()); //Komplexe Berechnung (Twiddle Faktor)
                    T.setImaginary(fC * X[nIndex + nN2].getImaginary() - fS * X[nIndex + nN2].getReal()); //Komplexe Berechnung (Twiddle Faktor)
                    // X[nIndex] must be written last, because this line and the next read its old
                    // value.
                    X[nIndex + nN2].setReal(X[nIndex].getReal() - T.getReal()); //X[n+N2] = X - T
                    X[nIndex + nN2].setImaginary(X[nIndex].getImaginary() - T.getImaginary()); //X[n+N2] = X - T
                    X[nIndex].setReal(X[nIndex].getReal() + T.getReal()); //X = X + T
                    X[nIndex].setImaginary(X[nIndex].getImaginary() + T.getImaginary()); //X = X + T
                    nIndex++; //Zeigt auf neue Komplex-Wertekombination
                } while (nLineCount != nN2);
                // After nN2 butterflies the index skips the nN2 partner entries just written and
                // lands on the next group.
                nIndex = nIndex + nN2;
            } while (nIndex < nN - 1);
            nColumnCount++;// Naechste Stufe
            nN2 = nN2 / 2; //Halbierte Zeilenanzahl
            nNU1 = nNU1 - 1;
            nIndex = 0; //Stufe beginnt wieder am Anfang
        }
        //Sortierung in Originalanordnung
        for (nIndex = 0; (nIndex < nN && X != null); nIndex++) {
            int nRevBits = BitRev(nIndex, nNU);
            if (nRevBits > nIndex) {
                // T serves only as a swap holder here, since the butterfly loop no longer needs
                // it.
                T = X[nIndex];
                X[nIndex] = X[nRevBits];
                X[nRevBits] = T;
            }
        }
    }

    //Kehrt die Reihenfolge der unteren nNU Bits um
    private int BitRev(int nJ, int nNU) {
        // Takes off the lowest bit nNU times and appends it to the result: BitRev(6, 3) turns 110
        // into 011, which is 3. An nNU of 0 or less returns -1, which never exceeds an index, so
        // CFFT performs no swap for it.
        int nJ1 = nJ;
        int nRevBits = 0;
        if (nNU <= 0) {
            nRevBits = -1;
        } else {
            for (int nCount = 1; nCount <= nNU; nCount++) {
                int nJ2 = nJ1 / 2;
                nRevBits = 2 * nRevBits + (nJ1 - 2 * nJ2);
                nJ1 = nJ2;
            }
        }
        return nRevBits;
    }
}
