/*
 * Extracts a per-rolling-element or per-cage-period pulse shape from a bearing vibration signal.
 * FrequencyCalculation derives the rolling-element and cage frequencies from the bearing geometry
 * and shaft speed. RaceCorrelationFilter subtracts a repeating outer-race signal and runs the PPFF
 * comb average, which is weighted by the profile from CalculateSensitiveMace. It then aligns each
 * rolling element's window to a ramp test curve by circular cross-correlation and blends
 * successive cage periods into one template per element. RaceCorrelationFilterK folds two cage
 * periods around the signal maximum and aligns the result to a triangular curve. Both filters read
 * sample counts already stored in Frequency, and they use MeasInfo's roller-bearing maximum
 * amplitude as a normalisation value, which they leave set on return.
 */
package pritenix.webomt.periodformfilter;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Has no instance fields; every method works only on its arguments and the two constants.
 */
public class RingCorrelationFilter implements Serializable {

    /**
     * Divides the load term in CalculateSensitiveMace, so a larger value gives a smaller fFs and a
     * smaller shift of the rolling-element circle.
     */
    public static final float CS = 16.0f; 	// Koeffizient fuer die Schwinggeschwindigkeit (15-16)
    /**
     * Caps the step of the running template update at 1/Q_FACTOR: with kfn 1, each aligned window
     * adds 1/20 of itself and the old template keeps 19/20.
     */
    public static final float Q_FACTOR = 20.0f; // Ghost Filterdaempfung


    /**
     * Always overwrites the rolling-element frequency, and sets the cage frequency and sample
     * count only when getFixed() is 0. Example: shaft 25, d/D 0.2, angle 0 gives 0.5·25·5·(1−0.04)
     * = 60 for the rolling element and 0.5·25·0.8 = 10 for the cage.
     */
    public void FrequencyCalculation(Frequency FRQ, BearingInfo BearInfo) {
        if (FRQ == null) throw new NullPointerException("Invalid parameter FRQ!");
        if (BearInfo == null) throw new NullPointerException("Invalid parameter BearInfo!");

        // Berechnung der Waelzkoerper-Frequenz und der Kaefig-Frequenz (Dessauer-Formel)
        FRQ.getRollerBearing().setValue(0.5f * FRQ.getShaft().getValue() * (BearInfo.getPitchCircleDiameter() / BearInfo.getRollingElementDiameter()) * (1 - BearInfo.getRollingElementDiameter() / BearInfo.getPitchCircleDiameter() * BearInfo.getRollingElementDiameter() / BearInfo.getPitchCircleDiameter() * (float) (Math.cos(BearInfo.getPressureAngle() / 180 * Math.PI) * Math.cos(BearInfo.getPressureAngle() / 180 * Math.PI))));

        // Auswahl, ob Kaefig-Frequenz mit Dessauer-Formel berechnet wird.
        if (FRQ.getCage().getFixed() == 0) {
            FRQ.getCage().setValue(0.5f * FRQ.getShaft().getValue() * (1 - (BearInfo.getRollingElementDiameter() / BearInfo.getPitchCircleDiameter()) * (float) Math.cos(BearInfo.getPressureAngle() / 180 * Math.PI)));
            // Adding 0.49999 before truncating rounds to nearest, but an exact half rounds down:
            // 99.5 gives 99. With sample rate 1000 and cage 10 the result is 100.
            FRQ.getCage().setSamples((int) (((double) FRQ.getSampleRate() / FRQ.getCage().getValue()) + 0.49999));
        }
    }

    /**
     * Circular cross-correlation of signal 2 against signal 1 over lags 0 to nSamples−1. Returns
     * the lag with the largest mean product, ignoring negative sums. Example: signal1 [1,0,0,0]
     * and signal2 [0,0,1,0] give factor 1/4 at phase 2.
     */
    public CFactorAndPhaseResult CalculateCFactorWithPhase(float[] afSignal1, float[] afSignal2, int nSamples) {

        CFactorAndPhaseResult Result = new CFactorAndPhaseResult();

        if ((afSignal1 == null) || (afSignal2 == null))
            throw new NullPointerException("Invalid parameter signal 1 or signal 2!");

        if (nSamples > afSignal1.length)
            throw new IllegalStateException("samples count greater than length of signal 1!");
        if (nSamples > afSignal2.length)
            throw new IllegalStateException("samples count greater than length of signal 2!");

        for (int nCount = 0; nCount < nSamples; nCount++) {
            float fCFactor = 0; // jeweiliger Korrelationsfaktor
            for (int nIndex = 0; nIndex < nSamples; nIndex++) {

                int nTemp;
                // Wraps the index so that signal 2 is read as periodic. For lag 3 with 4 samples,
                // index 2 reads element 1.
                if (nIndex + nCount < nSamples) {
                    nTemp = nIndex + nCount;
                } else {
                    nTemp = nIndex + nCount - nSamples;
                }
                //Korrelationsfaktor berechnen
                fCFactor += afSignal1[nIndex] * afSignal2[nTemp];
            }

            // negative Korrelationsfaktoren unberuecksichtigt lassen
            if (fCFactor < 0) {
                // Negative sums are clamped to 0, so an anti-correlated lag can never become the
                // maximum.
                fCFactor = 0;
            }
            fCFactor = fCFactor / nSamples;

            // Wenn jeweiliger Korrelationsfaktor groesser als vorhergehende, ihn zum bisherigen
            // Maximun ernennen.
            if (nCount == 0) {
                // Lag 0 only resets the result. A shift of zero is reported only when no other lag
                // gives a positive factor, and with nSamples 1 the result is always phase 0.
                Result.setCorrelationFactor(0.0f);
                Result.setPhase(0);
            } else if (fCFactor > Result.getCorrelationFactor() && (nCount > 0)) {
                // The comparison is strict, so on equal factors the smallest lag wins.
                Result.setCorrelationFactor(fCFactor);
                Result.setPhase(nCount);
            }
        }
        return Result;
    }

    /**
     * Modifies afMeasValues in place up to the point where it may be enlarged, and needs cage
     * samples and the outer-race frequency already set in FRQ. Returns the rolling-element
     * templates one after another, with RollingElementCount·rolling-element-samples values scaled
     * so that the largest is 1.
     */
    public float[] RaceCorrelationFilter(MeasDataInfo MeasInfo, BearingInfo BearInfo, Frequency FRQ,
                                         float[] afMeasValues, float[] afOuterRaceSignal) {

        if (FRQ == null) throw new NullPointerException("Invalid parameter FRQ!");
        if (BearInfo == null) throw new NullPointerException("Invalid parameter BearInfo!");
        if (MeasInfo == null) throw new NullPointerException("Invalid parameter MeasInfo!");
        if (afMeasValues == null) throw new NullPointerException("Invalid parameter afMeasValues!");
        if (afOuterRaceSignal == null)
            throw new NullPointerException("Invalid parameter afOuterRaceSignal!");

        int nTotalSamples = 0;
        MultiplyInfo Multiply = new MultiplyInfo();

        // Replaces any earlier rolling-element frequency with cage·(D/d + cos α). Example: cage
        // 10, D/d 5, angle 0 gives 60, and at sample rate 1000 the sample count is
        // (int)(16.67+0.5) = 17.
        FRQ.getRollerBearing().setValue(FRQ.getCage().getValue() * ((BearInfo.getPitchCircleDiameter() / BearInfo.getRollingElementDiameter()) + (float) Math.cos(BearInfo.getPressureAngle() / 180 * Math.PI)));
        FRQ.getRollerBearing().setSamples((int) ((FRQ.getSampleRate() / FRQ.getRollerBearing().getValue()) + 0.499999));

        // Frequenzvervielfachung, falls weniger als 50 Hochpunkte
        nTotalSamples = afMeasValues.length;

        // Counts the whole cage periods in the input, for example 1000 samples at 100 per cage
        // period gives 10.
        int nPeriodCount = (int) (((double) nTotalSamples) / FRQ.getCage().getSamples());
        if (nPeriodCount < 50) {
            // Rounds 50/periods up in practice: 20 periods gives (int)(2.5+0.9999) = 3, so the
            // factor yields at least 50 periods.
            Multiply.setFactor((int) ((50 / ((double) nPeriodCount)) + 0.9999));
            Multiply.setSamples(nTotalSamples * Multiply.getFactor());
            Multiply.setStatus(1);
        } else if (nPeriodCount > 80) {
            Multiply.setFactor(1);
            // More than 80 periods limits the processed length to exactly 80 cage periods, without
            // repetition.
            nTotalSamples = 80 * FRQ.getCage().getSamples();
            Multiply.setSamples(nTotalSamples);
            Multiply.setStatus(1);
        } else {
            Multiply.setFactor(1);
            Multiply.setSamples(nTotalSamples);
            Multiply.setStatus(0);
        }

        // Vorbereiten zum Herausrechnen des Overall Signal
        float fPa = ((FRQ.getSampleRate()) / (FRQ.getOuterRaceDamage().getValue()));
        // fPa is the fractional outer-race period in samples, and the subtracted length is its
        // truncation: 1000/79.4 = 12.59 gives 12.
        FRQ.getOuterRaceDamage().setSamples((int) (fPa));
        // Number of whole outer-race periods in the processed length. The last offset plus the
        // subtracted length must stay inside afMeasValues.
        int nCountAP = (int) (nTotalSamples / fPa);


        // Entfernen Overall-Signal
        for (int nCount = 0; nCount < nCountAP; nCount++) {
            // Offsets are rounded from the fractional period, so the templates drift with the real
            // period instead of the truncated one. With fPa 12.6 the offsets are 0, 13 and 25.
            int nOffset = (int) ((fPa * nCount) + 0.49999);
            for (int nIndex = 0; nIndex < FRQ.getOuterRaceDamage().getSamples(); nIndex++) {
                // afOuterRaceSignal must hold at least the truncated period's number of values.
                // Results below zero are clamped to 0, so every value after this loop is
                // non-negative.
                afMeasValues[nOffset + nIndex] -= afOuterRaceSignal[nIndex];
                if (afMeasValues[nOffset + nIndex] < 0) {
                    afMeasValues[nOffset + nIndex] = 0;
                }
                if (afMeasValues[nOffset + nIndex] < 0) {
                    throw new IllegalStateException("Invalid value (smaller than 0)!");
                }
            }
        }


        // Periodische Prozesse herausfiltern

        // Phasing Periodic Failure Filter
        // zuerst Sensibelmass berechnen
        PPFF(BearInfo, FRQ, MeasInfo, afMeasValues);

        // Datenfelder fuer Rollenkorrelation definieren (mit ROH-Daten)
        RingCorrelationInfo[] RKF = new RingCorrelationInfo[BearInfo.getRollingElementCount()];
        // Each rolling element gets an input window, a running template and a backup buffer, all
        // rolling-element-samples long.
        for (int nCount = 0; nCount < BearInfo.getRollingElementCount(); nCount++) {
            RKF[nCount] = new RingCorrelationInfo();
            RKF[nCount].setInCount(FRQ.getRollerBearing().getSamples());
            RKF[nCount].setOutCount(FRQ.getRollerBearing().getSamples());

            RKF[nCount].setBackupCount(FRQ.getRollerBearing().getSamples());

            RKF[nCount].setIn(new float[FRQ.getRollerBearing().getSamples()]);
            RKF[nCount].setOut(new float[FRQ.getRollerBearing().getSamples()]);

            RKF[nCount].setBackup(new float[FRQ.getRollerBearing().getSamples()]);

            RKF[nCount].setMaxOut(0.0f);
        }

        // This field is reused as the normalisation divisor for the input windows below.
        MeasInfo.getMaxAmplitude().setRollerBearing(0.0f);

        // Setzen von Zeitrafferfaktor und Daten fuer Rollenkorrelation
        int nRollingElementDist = (int) ((FRQ.getCage().getSamples() / (double) BearInfo.getRollingElementCount()) + 0.49999);
        // Divides by cage samples plus one, so 1000 samples at 100 per cage period give 9 periods
        // rather than 10.
        nPeriodCount = (int) (((double) nTotalSamples) / (double) (FRQ.getCage().getSamples() + 1));

        // Repeats the first cage·periods samples Factor - 1 times behind themselves. afMeasValues
        // is enlarged to Factor · cage · periods values when shorter. With Factor 1 the loop does not run.
        if (Multiply.getStatus() == 1) {
            if (afMeasValues.length < Multiply.getFactor() * FRQ.getCage().getSamples() * nPeriodCount) {
                // From here the method writes to the copy, so the repeated values do not reach the
                // caller's array. The earlier in-place changes have already reached it.
                afMeasValues = Arrays.copyOf(afMeasValues, Multiply.getFactor() * FRQ.getCage().getSamples() * nPeriodCount);
            }
            for (int nIndex = 1; nIndex < ((Multiply.getFactor())); nIndex++) {
                for (int nCount = 0; nCount < (double) (FRQ.getCage().getSamples() * nPeriodCount); nCount++) {
                    afMeasValues[nIndex * (FRQ.getCage().getSamples() * nPeriodCount) + nCount] = afMeasValues[nCount];
                }
            }
            nTotalSamples = 50;
        }

        // Maximum-Wert von Rollenlagerfrequenz
        for (int nCount = 0; nCount < (FRQ.getCage().getSamples() * nPeriodCount); nCount++) {
            // The maximum of the first cage·periods samples becomes the divisor that maps every
            // input window into 0…1.
            if (afMeasValues[nCount] > MeasInfo.getMaxAmplitude().getRollerBearing())
                MeasInfo.getMaxAmplitude().setRollerBearing(afMeasValues[nCount]);
        }
        MeasInfo.getMaxAmplitude().setRollerBearing(MeasInfo.getMaxAmplitude().getRollerBearing());

        //*** Testkurven zur Zentrierung der Stoerfunktion berechnen ************************

        float[] afAlignmentFct = new float[FRQ.getRollerBearing().getSamples()];
        float fSteigung;

        float fMeasRange = 1.25f;

        // Slope of the ramp. Its width is about one twentieth of the rolling-element period.
        fSteigung = fMeasRange / (((FRQ.getRollerBearing().getSamples() / 20.0f) + 1.49999f));

        // Builds a rising ramp ending just before R/4, followed by a short segment that starts at
        // −0.625 and climbs. Example R = 40, slope 0.357: indices 7, 8 and 9 get 0, 0.357 and
        // 0.714, indices 10 and 11 get −0.625 and −0.268, and all other indices get 0.
        for (int nCount = 0; nCount < FRQ.getRollerBearing().getSamples(); nCount++) {
            if ((nCount >= (int) ((FRQ.getRollerBearing().getSamples() / 4.0f) - (FRQ.getRollerBearing().getSamples() / 20.0f) - 0.50001)) &&
                    (nCount < (int) ((FRQ.getRollerBearing().getSamples() / 4.0f)))) {
                afAlignmentFct[nCount] = fSteigung * (nCount - (FRQ.getRollerBearing().getSamples() / 4.0f) + (FRQ.getRollerBearing().getSamples() / 20.0f) + 1);
            } else if ((nCount >= (int) ((FRQ.getRollerBearing().getSamples() / 4.0f) + 0.49999)) && (nCount <= (int) ((FRQ.getRollerBearing().getSamples() / 4.0f) + (FRQ.getRollerBearing().getSamples() / 40.0f) + 0.49999))) {
                afAlignmentFct[nCount] = (-0.5f) * fMeasRange + fSteigung * (nCount - (FRQ.getRollerBearing().getSamples() / 4.0f));
            } else {
                afAlignmentFct[nCount] = 0.0f;
            }
        }

        // Rollenkorrelation ***********************************************************************

        CFactorAndPhaseResult Result = null;

        // Seeds each element's template from its first window. Windows start nRollingElementDist
        // apart: cage 100 with 7 elements gives round(14.29) = 14, so element 3 starts at sample
        // 42.
        for (int nRaceNr = 0; nRaceNr < (BearInfo.getRollingElementCount()); nRaceNr++) {
            for (int nIndex = 0; nIndex < FRQ.getRollerBearing().getSamples(); nIndex++) {
                RKF[nRaceNr].getIn()[nIndex] = (afMeasValues[(nRollingElementDist * nRaceNr) + nIndex] / MeasInfo.getMaxAmplitude().getRollerBearing());
            }

            // The phase is the shift that best lines up the window with the test curve, so every
            // window is centred the same way before blending.
            Result = CalculateCFactorWithPhase(afAlignmentFct, RKF[nRaceNr].getIn(), FRQ.getRollerBearing().getSamples());

            for (int nIndex = 0; nIndex < FRQ.getRollerBearing().getSamples(); nIndex++) {
                if ((nIndex + Result.getPhase()) < FRQ.getRollerBearing().getSamples()) {
                    int nTemp = (nIndex + Result.getPhase());
                    // Template = 0.6 · window rotated left by the phase, that is out[i] =
                    // 0.6·in[(i+phase) mod R]. With R 40 and phase 35, out[10] takes in[5].
                    RKF[nRaceNr].getOut()[nIndex] = (0.6f) * RKF[nRaceNr].getIn()[nTemp];
                } else {
                    RKF[nRaceNr].getOut()[nIndex] = ((0.6f) * RKF[nRaceNr].getIn()[nIndex + Result.getPhase() - FRQ.getRollerBearing().getSamples()]);
                }
            }
        }
        // Advances by one cage period per pass, so each pass reads the same elements one
        // revolution later.
        int nRollingElementOffset = 0;

        // Runs nPeriodCount−5 passes, and none when nPeriodCount is 5 or less. The farthest index
        // read is the last pass's offset + dist·(elements−1) + R−1.
        for (int nPeriodNr = 0; nPeriodNr < (nPeriodCount - 5); nPeriodNr++) {
            nRollingElementDist = (int) ((FRQ.getCage().getSamples() / (double) BearInfo.getRollingElementCount()) + 0.49999);
            for (int nRaceNr = 0; nRaceNr < BearInfo.getRollingElementCount(); nRaceNr++) {
                for (int nIndex = 0; nIndex < FRQ.getRollerBearing().getSamples(); nIndex++) {
                    int nTemp = nRollingElementOffset + (nRollingElementDist * nRaceNr) + nIndex;
                    RKF[nRaceNr].getIn()[nIndex] = afMeasValues[nTemp] / MeasInfo.getMaxAmplitude().getRollerBearing();
                    if (afMeasValues[nTemp] < 0) {
                        throw new IllegalStateException("Invalid value (smaller than 0)!");
                    }
                    // The unrotated window is kept because the rotation below writes back into In
                    // and would otherwise read values it has already overwritten.
                    RKF[nRaceNr].getBackup()[nIndex] = RKF[nRaceNr].getIn()[nIndex];
                }
                Result = CalculateCFactorWithPhase(afAlignmentFct, RKF[nRaceNr].getIn(), FRQ.getRollerBearing().getSamples());

                float fCFactor = 0;
                float fMaxCF = 0;
                float kfn;

                for (int nIndex = 0; nIndex < FRQ.getRollerBearing().getSamples(); nIndex++) {
                    int nTemp;
                    // Same circular left rotation as the seeding step, but without the 0.6 scale.
                    if (nIndex < (FRQ.getRollerBearing().getSamples() - Result.getPhase())) {
                        nTemp = (nIndex + Result.getPhase());
                    } else {
                        nTemp = (nIndex + Result.getPhase() - FRQ.getRollerBearing().getSamples());
                    }
                    RKF[nRaceNr].getIn()[nIndex] = RKF[nRaceNr].getBackup()[nTemp];

                    // Accumulates the dot product of template and aligned window, and the
                    // template's energy.
                    fCFactor += RKF[nRaceNr].getOut()[nIndex] * RKF[nRaceNr].getIn()[nIndex];
                    fMaxCF += RKF[nRaceNr].getOut()[nIndex] * RKF[nRaceNr].getOut()[nIndex];
                }
                fCFactor = fCFactor / FRQ.getRollerBearing().getSamples();
                fMaxCF = fMaxCF / FRQ.getRollerBearing().getSamples();
                if (fMaxCF != 0) {
                    // kfn is the projection of the window onto the template, relative to the
                    // template's energy. A value of 0 stops the window from changing the template.
                    kfn = (fCFactor / fMaxCF);
                } else {
                    kfn = 0.0f;
                }
                if (kfn > 1) {
                    // Folds ratios above 1 back below 1, so a window twice as strong as the
                    // template (2) counts the same as one half as strong (0.5).
                    kfn = 1 / kfn;
                }
                RKF[nRaceNr].setMaxOut(0);
                for (int nIndex = 0; nIndex < FRQ.getRollerBearing().getSamples(); nIndex++) {
                    // Weighted blend of template and aligned window whose weights sum to 1.
                    // Example: kfn 0.5 gives 0.975·template + 0.025·window.
                    RKF[nRaceNr].getOut()[nIndex] = ((1 - (1 / Q_FACTOR) * kfn) * RKF[nRaceNr].getOut()[nIndex] + (kfn * (1 / Q_FACTOR) * RKF[nRaceNr].getIn()[nIndex]));


                    // Records the largest absolute template value for this element.
                    if (Math.abs(RKF[nRaceNr].getOut()[nIndex]) > RKF[nRaceNr].getMaxOut()) {
                        RKF[nRaceNr].setMaxOut(Math.abs(RKF[nRaceNr].getOut()[nIndex]));
                    }
                }
            }
            nRollingElementOffset += FRQ.getCage().getSamples();
        }


        for (int nCount = 0; nCount < BearInfo.getRollingElementCount(); nCount++) {
            for (int nIndex = 0; nIndex < FRQ.getRollerBearing().getSamples(); nIndex++) {
                // Multiplies by the earlier divisor to return the templates to measurement units.
                RKF[nCount].getOut()[nIndex] = RKF[nCount].getOut()[nIndex] * MeasInfo.getMaxAmplitude().getRollerBearing();
            }
        }

        MeasInfo.getMaxAmplitude().setRollerBearing(0);

        // Max-Wert des Overall-Signal
        for (int nCount = 0; nCount < BearInfo.getRollingElementCount(); nCount++) {
            for (int nIndex = 0; nIndex < FRQ.getRollerBearing().getSamples(); nIndex++) {
                if (RKF[nCount].getOut()[nIndex] > MeasInfo.getMaxAmplitude().getRollerBearing()) {
                    MeasInfo.getMaxAmplitude().setRollerBearing(RKF[nCount].getOut()[nIndex]);
                }
            }
        }

        // Equals rolling-element samples × element count, one block per element.
        int nMax = (FRQ.getRollerBearing().getSamples() * (BearInfo.getRollingElementCount() - 1)) + FRQ.getRollerBearing().getSamples();
        float[] afResult = new float[nMax];
        for (int nCount = 0; nCount < BearInfo.getRollingElementCount(); nCount++) {
            for (int nIndex = 0; nIndex < FRQ.getRollerBearing().getSamples(); nIndex++) {
                int nTemp = ((FRQ.getRollerBearing().getSamples() * nCount) + nIndex);

                // Element k's template occupies indices k·R to k·R+R−1, divided by the overall
                // template maximum.
                afResult[nTemp] = RKF[nCount].getOut()[nIndex] / MeasInfo.getMaxAmplitude().getRollerBearing();
            }
        }
        return afResult;
    }


    /**
     * Clips the signal, finds its largest value, cuts two cage periods near it and folds them into
     * one, then rotates that period to align with a triangular curve. Returns one cage period
     * divided by the signal maximum, which also stays in MeasInfo.
     */
    public float[] RaceCorrelationFilterK(int nOffset, MeasDataInfo MeasInfo, BearingInfo BearInfo,
                                          Frequency FRQ, float[] afMeasValues) {

        if (FRQ == null) throw new NullPointerException("Invalid parameter FRQ!");
        if (BearInfo == null) throw new NullPointerException("Invalid parameter BearInfo!");
        if (MeasInfo == null) throw new NullPointerException("Invalid parameter MeasInfo!");
        if (afMeasValues == null)
            throw new NullPointerException("Invalid parameter afMeasValues!");

        int nTotalSamples = 0;
        // The usable length is the array length minus nOffset, capped at 30 shaft periods.
        nTotalSamples = afMeasValues.length - nOffset;

        if (nTotalSamples > (FRQ.getShaft().getSamples() * 30)) {
            nTotalSamples = FRQ.getShaft().getSamples() * 30;
        }
        if ((FRQ.getShaft().getSamples() * 30) < nTotalSamples) {
            nTotalSamples = FRQ.getShaft().getSamples() * 30;
        }
        int nTmp = nTotalSamples;
        float[] afMeasValueStorage = new float[nTmp];
        for (int nCounter = 0; nCounter < nTmp; nCounter++) {
            // The copy always starts at index 0 of afMeasValues.
            afMeasValueStorage[nCounter] = afMeasValues[nCounter];
        }

        MeasInfo.getMaxAmplitude().setRollerBearing(0);

        // Max-Wert des Signal
        float fMaxAmplitude = 0;
        int nMaxAmplitudePos = 0;
        for (int nCounter = 0; nCounter < nTmp; nCounter++) {
            // A strict comparison keeps the first maximum. If no value is positive, both the
            // maximum and its position stay 0.
            if (afMeasValueStorage[nCounter] > fMaxAmplitude) {
                fMaxAmplitude = afMeasValueStorage[nCounter];
                nMaxAmplitudePos = nCounter;
            }
        }

        // Zwei Kaefigperioden um das Maximum herum ausschneiden
        float[] afMeasValueStorageBackup = new float[2 * FRQ.getCage().getSamples()];

        for (int nCounter = 0; nCounter < (2 * FRQ.getCage().getSamples()); nCounter++) {
            // Picks a two-period window that stays inside the clipped signal. Example: cage 100,
            // 1000 samples. Position 500 gives 400–599, position 50 gives 40–239, position 5 gives
            // 5–204, position 950 gives 760–959, and position 995 gives 795–994.
            if ((nMaxAmplitudePos >= FRQ.getCage().getSamples()) && (nMaxAmplitudePos < (nTmp - FRQ.getCage().getSamples()))) {
                afMeasValueStorageBackup[nCounter] = afMeasValueStorage[(nMaxAmplitudePos - FRQ.getCage().getSamples() + nCounter)];
            } else if ((nMaxAmplitudePos < FRQ.getCage().getSamples()) && (nMaxAmplitudePos > 10)) {
                afMeasValueStorageBackup[nCounter] = afMeasValueStorage[(nMaxAmplitudePos + nCounter - 10)];
            } else if (nMaxAmplitudePos <= 10) {
                afMeasValueStorageBackup[nCounter] = afMeasValueStorage[(nMaxAmplitudePos + nCounter)];
            } else if ((nMaxAmplitudePos >= (nTmp - FRQ.getCage().getSamples())) && (nMaxAmplitudePos < nTmp - 10)) {
                afMeasValueStorageBackup[nCounter] = afMeasValueStorage[(nMaxAmplitudePos - 2 * FRQ.getCage().getSamples() + nCounter + 10)];
            } else {
                afMeasValueStorageBackup[nCounter] = afMeasValueStorage[(nMaxAmplitudePos - 2 * FRQ.getCage().getSamples() + nCounter)];
            }
        }


        float[] afResult = new float[FRQ.getCage().getSamples()];
        for (int nCounter = 0; nCounter < FRQ.getCage().getSamples(); nCounter++) {
            afResult[nCounter] = 0;
        }

        float[] afBackup = new float[FRQ.getCage().getSamples()];
        for (int nCount = 0; nCount < 2; nCount++) {
            for (int nCounter = 0; nCounter < FRQ.getCage().getSamples(); nCounter++) {
                int nTemp = nCounter + (nCount * FRQ.getCage().getSamples());
                // Folds the two periods into one. A sample replaces the stored value when its
                // absolute value exceeds that value, and it is stored with its sign.
                if (Math.abs(afMeasValueStorageBackup[nTemp]) > afBackup[nCounter]) {
                    afBackup[nCounter] = afMeasValueStorageBackup[nTemp];
                }
            }
        }

        float fMeasRange = 1.25f;

        // Slope of the triangle. The base on each side is about one fiftieth of the cage period.
        float fSteigung = fMeasRange / (((FRQ.getCage().getSamples() / 50.0f) + 1.49999f));

        float[] afAlignmentFct = new float[FRQ.getCage().getSamples()];
        // Triangle peaking at the middle. Example C = 100, slope 0.357: indices 47, 48 and 49 get
        // 0, 0.357 and 0.714, index 50 gets 1.25, index 51 gets 0.893, and all others get 0.
        for (int nCount = 0; nCount < FRQ.getCage().getSamples(); nCount++) {
            if ((nCount >= (int) ((FRQ.getCage().getSamples() / 2.0f) - (FRQ.getCage().getSamples() / 50.0f) - 0.50001)) &&
                    (nCount < (int) ((FRQ.getCage().getSamples() / 2.0f)))) {
                afAlignmentFct[nCount] = (fSteigung * (nCount - (FRQ.getCage().getSamples() / 2.0f - ((FRQ.getCage().getSamples() / 50.0f) + 1))));
            } else if (((nCount >= (short) ((int) ((FRQ.getCage().getSamples() / 2.0f) + 0.49999)))
                    && (nCount < (short) ((int) ((FRQ.getCage().getSamples() / 2.0f) + (FRQ.getCage().getSamples() / 50.0f) + 0.49999)))))
                afAlignmentFct[nCount] = fMeasRange - (fSteigung * (nCount - (FRQ.getCage().getSamples() / 2.0f)));
            else afAlignmentFct[nCount] = 0;
        }

        // The phase is the shift that brings the folded period's pulse under the triangle.
        CFactorAndPhaseResult Result = CalculateCFactorWithPhase(afAlignmentFct, afBackup, FRQ.getCage().getSamples());

        for (int nCounter = 0; nCounter < FRQ.getCage().getSamples(); nCounter++) {
            if ((Result.getPhase() + nCounter) < FRQ.getCage().getSamples()) {
                // Circular left rotation of the folded period by the phase, as in
                // RaceCorrelationFilter.
                afResult[nCounter] = afBackup[Result.getPhase() + nCounter];
            } else {
                int nTemp = (Result.getPhase() + nCounter - FRQ.getCage().getSamples());
                afResult[nCounter] = afBackup[nTemp];
            }
        }
        MeasInfo.getMaxAmplitude().setRollerBearing(fMaxAmplitude);

        for (int nCounter = 0; nCounter < FRQ.getCage().getSamples(); nCounter++) {
            // Divides by the maximum of the clipped signal, not by the maximum of the folded
            // period.
            afResult[nCounter] = afResult[nCounter] / MeasInfo.getMaxAmplitude().getRollerBearing();
        }
        return afResult;
    }

    /**
     * Replaces afMeasValues in place with a running average of nQFactor samples spaced one
     * rolling-element period apart, then rescales the result. If the sensitive profile spans less
     * than half a rolling-element period, nQFactor is 0 and the array is left as it was.
     */
    private void PPFF(BearingInfo BearInfo, Frequency FRQ, MeasDataInfo MeasInfo, float[] afMeasValues) {
        if (FRQ == null) throw new NullPointerException("Invalid parameter FRQ!");
        if (BearInfo == null) throw new NullPointerException("Invalid parameter BearInfo!");
        if (MeasInfo == null) throw new NullPointerException("Invalid parameter MeasInfo!");
        if (afMeasValues == null)
            throw new NullPointerException("Invalid parameter afMeasValues!");

        int nStartPos = 0, nEndPos = 0;
        // The profile has one value per cage sample. Its non-zero run marks the span used here.
        float[] afLGV = CalculateSensitiveMace(BearInfo, FRQ, MeasInfo);

        // Records the last rising and the last falling crossing of 0.0001. Indices 0 and cage−1
        // are never tested as the right-hand sample of a crossing.
        for (int nCount = 1; nCount < (FRQ.getCage().getSamples() - 1); nCount++) {
            if ((afLGV[nCount - 1] < 0.0001) && (afLGV[nCount] > 0.0001)) nStartPos = nCount;
            if ((afLGV[nCount - 1] > 0.0001) && (afLGV[nCount] < 0.0001)) nEndPos = nCount;
        }
        int nLGLength = (nEndPos - nStartPos);
        // Rounds span / rolling-element period: a span of 34 with R = 17 gives 2.
        int nQFactor = (int) (((float) nLGLength / FRQ.getRollerBearing().getSamples()) + 0.499999);

        float fSum = 0;
        for (int nCount = nStartPos; nCount < nEndPos; nCount++) fSum += afLGV[nCount];
        // Mean profile height over the span, used as the divisor for the averaged values.
        float fNormFactor = fSum / nLGLength;

        float fMaxO = 0;
        // Largest input value, starting from 0. It caps the rescaling below.
        for (int nCount = 0; nCount < (afMeasValues.length); nCount++) {
            if (afMeasValues[nCount] > fMaxO) fMaxO = afMeasValues[nCount];
        }


        if (nQFactor != 0) {
            float fMaxN = 0;
            float[] afBackup = new float[(afMeasValues.length)];

            for (int nCount = 0; nCount < (afMeasValues.length); nCount++) {
                // Sliding comb sum: each value adds its newest sample/q and drops the one q
                // periods back. With q 2 and R 3, afBackup[6] = m[3]/2 + m[6]/2 + 0.49999, where
                // the constant comes from the first period.
                if (nCount > (nQFactor * FRQ.getRollerBearing().getSamples() - 1)) {
                    int nTemp = nCount - (nQFactor * FRQ.getRollerBearing().getSamples());
                    afBackup[nCount] = afBackup[nCount - FRQ.getRollerBearing().getSamples()] - (afMeasValues[nTemp] / nQFactor) + (afMeasValues[nCount] / nQFactor);
                } else if (nCount > (FRQ.getRollerBearing().getSamples() - 1)) {
                    // Still filling: fewer than q periods have been added so far.
                    afBackup[nCount] = afBackup[nCount - FRQ.getRollerBearing().getSamples()] + (afMeasValues[nCount] / nQFactor);
                } else {
                    afBackup[nCount] = (afMeasValues[nCount] / nQFactor) + 0.49999f;
                }
                if (afBackup[nCount] > fMaxN) fMaxN = afBackup[nCount];
            }
            // Caps the rescaling so the largest averaged value maps to fMaxO. Example: fMaxN 3,
            // fNormFactor 0.5, fMaxO 4 gives 6 > 4, so fNormFactor becomes 0.75 and the new
            // maximum is 4.
            if (fMaxN / fNormFactor > fMaxO) fNormFactor = fMaxN / fMaxO;
            // The divisor is either the profile mean or fMaxN/fMaxO, whichever keeps the largest
            // result at or below fMaxO.
            for (int nCount = 0; nCount < (afMeasValues.length); nCount++) {
                afMeasValues[nCount] = afBackup[nCount] / fNormFactor;
                if (afMeasValues[nCount] < 0)
                    throw new IllegalStateException("Value invalid (smaller than 0)!");
            }
        }
    }


    /**
     * Diese Methode dient der Berechnung des Sensibelmasses. Für die Berechnung wird die
     * Radiallast und die Lagergeometrie herangezogen, sowie die Zeitable-Inkremente
     * einer Kaefigumdrehung herangenommen
     *
     */
    private float[] CalculateSensitiveMace(BearingInfo BearInfo, Frequency FRQ, MeasDataInfo MeasInfo) {
        // Output index C/2 corresponds to angle 0. Angles step by 2π/C from −π.
        if (FRQ == null) throw new NullPointerException("Invalid parameter FRQ!");
        if (BearInfo == null) throw new NullPointerException("Invalid parameter BearInfo!");
        if (MeasInfo == null) throw new NullPointerException("Invalid parameter MeasInfo!");

        // fFs grows with radial load per row, raised to 0.84, and shrinks with CS and with (D −
        // d·cos α)^0.65.
        float fFs = (float) Math.pow((MeasInfo.getBearingPower().getRadial() / BearInfo.getRollingElementRows()) * Math.cos(BearInfo.getPressureAngle() / 180 * Math.PI), 0.84) / (CS * (float) Math.pow((BearInfo.getPitchCircleDiameter() - (BearInfo.getRollingElementDiameter() * (float) Math.cos(BearInfo.getPressureAngle() / 180 * Math.PI))), 0.65));

        float fLL = 4.5f * (float) Math.pow((BearInfo.getPitchCircleDiameter() - (BearInfo.getRollingElementDiameter() * (float) Math.cos(BearInfo.getPressureAngle() / 180 * Math.PI))), 0.65);
        float fRa = (BearInfo.getPitchCircleDiameter() + (BearInfo.getRollingElementDiameter() * (float) Math.cos(BearInfo.getPressureAngle() / 180 * Math.PI)) + (fLL / 1000)) / 2;
        // fRa and fRi are half-sums of the outer and inner diameters. fRa also includes fLL/1000,
        // so fRa − fRi = d·cos α + fLL/2000.
        float fRi = (BearInfo.getPitchCircleDiameter() - (BearInfo.getRollingElementDiameter() * (float) Math.cos(BearInfo.getPressureAngle() / 180 * Math.PI))) / 2;

        float fW = 0;
        // Value at angle 0, negated below: d minus the distance between the offset point and the
        // shifted point. It is the divisor that normalises the profile.
        float fMaxVal = (float) Math.sqrt(Math.pow((fRa * Math.cos(fW)) - (fRi * Math.cos(fW)) - (fFs / 1000) - (fLL / 2000), 2) + Math.pow((fRa * Math.sin(fW)) - (fRi * Math.sin(fW)), 2)) - BearInfo.getRollingElementDiameter();

        fMaxVal *= -1.0f;

        float[] afFsk = new float[FRQ.getCage().getSamples()];
        float fRad, fTemp;
        int nSamples = FRQ.getCage().getSamples();

        // For odd C the loop fills only indices 0 to C−2, so the last entry stays 0. For C = 5,
        // nCount runs from −2 to 1.
        for (int nCount = -nSamples / 2; nCount < (nSamples / 2); nCount++) {
            fRad = ((float) nCount / FRQ.getCage().getSamples()) * 2 * (float) Math.PI;
            // The distance grows with |angle| when the radius difference and the shift are
            // positive, so non-zero values form one run centred on index C/2.
            fTemp = (float) Math.sqrt(Math.pow((fRa * Math.cos(fRad)) - (fRi * Math.cos(fRad)) - (fFs / 1000) - (fLL / 2000), 2) + Math.pow((fRa * Math.sin(fRad)) - (fRi * Math.sin(fRad)), 2)) - BearInfo.getRollingElementDiameter() * (float) Math.cos(BearInfo.getPressureAngle() / 180 * Math.PI);
            fTemp *= -1.0f;
            // Negative values become 0. Positive values are divided by the angle-0 value, so the
            // centre of the run is near 1.
            if (fTemp >= 0) afFsk[nCount + (FRQ.getCage().getSamples() / 2)] = fTemp / fMaxVal;
            else afFsk[nCount + (FRQ.getCage().getSamples() / 2)] = 0;
        }

        return afFsk;
    }


}
