/*
 * Searches a measured signal for periodic shock pulses and refines the shaft, inner race, outer
 * race, cage and roller bearing frequencies held in a Frequency object. RedData runs first: it
 * smooths the signal, picks strong local maxima and stores them in VMatrix with two counters that
 * every search and PerSpect read. Each search steps a candidate frequency through a window, folds
 * the peaks by its period with FPFF or FIRF, and stores the best-scoring frequency. Most searches
 * also write a normalised one-period profile into afMeasValue and return a grid of scores scaled
 * to 0..255. ShaftPFF and RBPFF set the shared fTimeConstant, and OuterRacePFF replaces the peak
 * list, so call order changes later results.
 */
package pritenix.webomt.periodformfilter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the peak list, its counters and the decay factor between calls; every search method and
 * PerSpect index VMatrix, so RedData has to run on the same instance first.
 */
public class PeriodFormFilter implements Serializable {

    /**
     * Shock-pulse length in seconds; multiplied by the sample rate it gives the pulse length in
     * samples, for example 0.0005 * 100000 = 50 samples, which sets the search resolution and the
     * smoothing divisors in RedData.
     */
    public static final float SHOCK_PULSE_DURATION_TIME = 0.0005f;//[sec]

    /**
     * Decay factor for spreading a profile into neighbouring samples; it is 0 until ShaftPFF or
     * RBPFF set it to 0.9, so InnerRacePFF, OuterRacePFF and CagePFF depend on whether one of
     * those ran before.
     */
    private float fTimeConstant;
    /**
     * Peak list built by RedData: a leading entry created before any peak, then one entry per
     * detected peak in ascending position; OuterRacePFF later replaces it with the residual peaks
     * above 200.
     */
    private FPFFMatrix[] VMatrix;
    /**
     * Set by RedData to the number of peaks counted before the last peak whose position lies
     * within 1.1 * 30 shaft periods; InnerRacePFF, OuterRacePFF and ShaftPFF fold only that many
     * entries.
     */
    private int nFPFFSamples30W;
    /**
     * Number of peaks RedData found, one less than the length of VMatrix; CagePFF and PerSpect
     * fold this longer range.
     */
    private int nFPFFSamples50K;

    /**
     * Leaves all state empty; RedData has to be called before any method that reads VMatrix.
     */
    public PeriodFormFilter() {

    }

    /**
     * Projects the measurement data on one search area for a periodic signal.
     *
     * @param nOffset Position of the signal in the measurement file.
     * @param FRQ Frequency settings.
     * @param afMeasValue Array for measurement values with <code>n</code> entries.
     * The reduction is written in this array.
     * @throws NullPointerException If parameter <code>FRQ</code> is <code>null</code>.
     * @throws NullPointerException If parameter <code>afMeasValue</code> is <code>null</code>
     */
    public void RedData(int nOffset, Frequency FRQ, float[] afMeasValue) {

        if (FRQ == null) {
            throw new NullPointerException("Invalid parameter FRQ!");
        }
        if (afMeasValue == null) {
            throw new NullPointerException("Invalid parameter afMeasValue!");
        }

        // The window defaults to the whole input and is capped at 50 cage periods, or at 1.1 * 30
        // shaft periods when that span is longer; cage samples 1000 and shaft samples 400 give
        // 50000 against 13200, so an input longer than 50000 is cut to 50000.
        int nSampleCount = afMeasValue.length;

        if (nSampleCount > (FRQ.getCage().getSamples() * 50)
                && (FRQ.getCage().getSamples() * 50) >= (int) (1.1 * FRQ.getShaft().getSamples() * 30)) {
            nSampleCount = FRQ.getCage().getSamples() * 50;
        } else if ((nSampleCount > (int) (1.1 * FRQ.getShaft().getSamples() * 30)
                && (FRQ.getCage().getSamples() * 50) < (int) (1.1 * FRQ.getShaft().getSamples() * 30))) {
            nSampleCount = (int) (1.1 * FRQ.getShaft().getSamples() * 30);
        }
        int nFktvrwd;
        int nFktbckwd;

        // Divisor for the forward smoothing: shock-pulse samples divided by 1.5 and rounded, at
        // least 2; at 100000 samples per second this is 50 / 1.5 = 33.3, giving 33.
        nFktvrwd = (int) ((SHOCK_PULSE_DURATION_TIME * FRQ.getSampleRate()) / 1.5 + 0.499999);
        if (nFktvrwd < 2) {
            nFktvrwd = 2;
        }
        // Divisor for the backward smoothing: half the shock-pulse samples, rounded, at least 2;
        // 50 samples give 25.
        nFktbckwd = (int) ((SHOCK_PULSE_DURATION_TIME * FRQ.getSampleRate()) / 2f + 0.499999);
        if (nFktbckwd < 2) {
            nFktbckwd = 2;
        }
        // Both work arrays start at zero; RedData only reads afMeasValue and leaves its results in
        // VMatrix and the two counters.
        float[] afMeasValues = new float[nSampleCount];
        float[] afMeasValues2 = new float[nSampleCount];
        //getting Array with size nSampleCout out of the file

        for (int nCount = 0; (nCount < nSampleCount) && (nCount + nOffset) < afMeasValue.length; nCount++) {
            // Copies the window starting at nOffset; when the input ends first, the remaining
            // entries stay 0.
            afMeasValues[nCount] = afMeasValue[nCount + nOffset];
        }

        // Forward pass: a falling sample moves down only by 1/nFktvrwd of the drop, so each pulse
        // leaves a slowly decaying tail; a drop from 9000 to 0 with divisor 33 gives 9000 - 272.7
        // = 8727.3.
        for (int nCount = 1; nCount < nSampleCount; nCount++) {
            if (afMeasValues[nCount] < afMeasValues[nCount - 1]) {
                afMeasValues[nCount] = afMeasValues[nCount - 1]
                        - ((afMeasValues[nCount - 1] - afMeasValues[nCount]) / nFktvrwd);
            }
        }

        // Backward pass does the same from the right with nFktbckwd, widening each pulse to its
        // left; indices 0 and nSampleCount - 1 are not visited.
        for (int nCount = nSampleCount - 2; nCount > 0; nCount--) {
            if (afMeasValues[nCount] < afMeasValues[nCount + 1]) {
                afMeasValues[nCount] = afMeasValues[nCount + 1]
                        - ((afMeasValues[nCount + 1] - afMeasValues[nCount]) / nFktbckwd);
            }
        }

        // The passes leave the end samples untouched, so they copy their neighbours; this needs at
        // least two samples in the window.
        afMeasValues[0] = afMeasValues[1];
        afMeasValues[nSampleCount - 1] = afMeasValues[nSampleCount - 2];

        // A second forward and backward round widens the envelopes further before maxima are
        // picked.
        for (int nCount = 1; nCount < nSampleCount; nCount++) {
            if (afMeasValues[nCount] < afMeasValues[nCount - 1]) {
                afMeasValues[nCount] = afMeasValues[nCount - 1]
                        - ((afMeasValues[nCount - 1] - afMeasValues[nCount]) / nFktvrwd);
            }
        }
        for (int nCount = nSampleCount - 2; nCount > 0; nCount--) {
            if (afMeasValues[nCount] < afMeasValues[nCount + 1]) {
                afMeasValues[nCount] = afMeasValues[nCount + 1]
                        - ((afMeasValues[nCount + 1] - afMeasValues[nCount]) / nFktbckwd);
            }
        }

        afMeasValues[0] = afMeasValues[1];
        afMeasValues[nSampleCount - 1] = afMeasValues[nSampleCount - 2];

        // Keeps only local maxima, samples at least as large as both neighbours; every other entry
        // of afMeasValues2 stays 0.
        for (int nCount = 1; nCount < nSampleCount - 1; nCount++) {
            if (afMeasValues[nCount] >= afMeasValues[nCount - 1]) {
                if (afMeasValues[nCount] >= afMeasValues[nCount + 1]) {
                    afMeasValues2[nCount] = afMeasValues[nCount];
                }
            }

            // Maxima below 8000 are discarded, so only strong pulses become peaks.
            if (afMeasValues2[nCount] < 8000.0f) {
                afMeasValues2[nCount] = 0;
            }
        }

        // nFPFFSamples50K restarts at 0 on each call; nFPFFSamples30W is only assigned when a peak
        // lies inside its span.
        nFPFFSamples50K = 0;
        List FPFFList = new ArrayList();
        // The seed entry is the first comparison partner for the spacing check and becomes
        // VMatrix[0].
        FPFFMatrix LastMatrix = new FPFFMatrix();

        FPFFList.add(LastMatrix);
        int nMaxClassWidht = 1;

        for (int nCount = 1; nCount < nSampleCount - 1; nCount++) {
            // After the 8000 threshold any nonzero entry is a kept maximum, so this selects the
            // peaks in ascending position.
            if (afMeasValues2[nCount] > 1.0f) {
                FPFFMatrix Matrix = new FPFFMatrix();

                Matrix.setPosition(nCount);
                Matrix.setValue(afMeasValues2[nCount]);

                // Two peaks closer than nMaxClassWidht keep only the larger value; the smaller one
                // is set to 0 but stays in the list.
                if ((Matrix.getPosition() - LastMatrix.getPosition()) < nMaxClassWidht) {
                    if (Matrix.getValue() < LastMatrix.getValue()) {
                        Matrix.setValue(0.0f);
                    } else {
                        LastMatrix.setValue(0.0f);
                    }
                }

                // Records how many peaks were counted before this one while its position lies
                // within 1.1 * 30 shaft periods; the last such peak leaves the final value.
                if ((1.1 * FRQ.getShaft().getSamples() * 30) >= Matrix.getPosition()) {
                    nFPFFSamples30W = nFPFFSamples50K;
                }
                nFPFFSamples50K++;
                LastMatrix = Matrix;
                FPFFList.add(Matrix);
            }
        }

        if (FPFFList.size() > 0) {
            // VMatrix holds the seed followed by every peak, one entry more than nFPFFSamples50K.
            VMatrix = new FPFFMatrix[FPFFList.size()];
            FPFFList.toArray(VMatrix);
        }
    }

    /**
     * Looks for the search area for inner inner race damage periodicity in the
     * given pffg file.
     *
     * @param nCrestSearch <code>1</code> to rate the search positions by their crest
     * factor, otherwise by their maximum.
     * @param fMaxClassWidth RMS Value for the Period.
     * @param FRQ Frequency settings. <CODE>FRQ.Shaft.Periodicity</CODE> is
     * changed during the process only if it isn't fixed (<CODE>Shaft.Fixed !=
     * 1</CODE>). <CODE>FRQ.InnerDamage.Periodicity</CODE> is also changed in this
     * method.
     * @param DatInfo <CODE>MaxShaft</CODE> Amplitude of Shaft Periodicity. <CODE>MaxInner</CODE>
     * Amplitude of Inner inner race damage Periodicity.
     * @param afMeasValue Array for measurement values with <code>n</code> entries.
     * The reduction is written in this array.
     * @throws NullPointerException If parameter <code>FRQ</code> is <code>null</code>.
     * @throws NullPointerException If parameter <code>afMeasValue</code> is <code>null</code>
     */
    public InnerRacePFFResult InnerRacePFF(int nCrestSearch, float fMaxClassWidth,
            Frequency FRQ, MeasDataInfo DatInfo, float[] afMeasValue) {

        if (FRQ == null) {
            throw new NullPointerException("Invalid parameter FRQ!");
        }
        if (afMeasValue == null) {
            throw new NullPointerException("Invalid parameter afMeasValue!");
        }
        /*Making Matrix here */
        InnerRacePFFResult Result = new InnerRacePFFResult();

        // Shock-pulse length in samples, truncated and at least 2; 100000 samples per second give
        // 50.
        int nShockPulseDuration = (int) (SHOCK_PULSE_DURATION_TIME * FRQ.getSampleRate());
        if (nShockPulseDuration < 2) {
            nShockPulseDuration = 2;
        }

        // Only peaks inside the shorter 30-shaft-period span take part; nFPFFSamples30W must be 1
        // or more, or the next index is -1.
        int nFPFFSamples = this.nFPFFSamples30W;
        int nTotalSamples = VMatrix[nFPFFSamples - 1].getPosition();

        // fResolutionFactor is not cut to a multiple of 100: it equals nTotalSamples /
        // nShockPulseDuration plus 49.999; a span of 20000 samples with 50-sample pulses gives 400
        // + 49.999 = 449.999, so one search step changes the frequency by 1 / 449.999, about 0.22
        // percent.
        float fResolution = nShockPulseDuration / (float) nTotalSamples;
        float fResolutionFactor = (1 / fResolution / 100 + 0.49999f) * 100;

        // The limits count search steps below and above the nominal value; a positive limit of
        // 0.05 gives 0.05 * 449.999 + 0.49999 = 22.99, cut to 22 steps, while the two lower limits
        // stay floats.
        float fUnderLimitShaft = FRQ.getShaft().getNegLimit() * fResolutionFactor + .49999F;
        int nUpperLimitShaft = (int) (FRQ.getShaft().getPosLimit() * fResolutionFactor + .49999F);

        float fUnderLimitInner = FRQ.getInnerRaceDamage().getNegLimit() * fResolutionFactor;
        int nUppderLimitInner = (int) (FRQ.getInnerRaceDamage().getPosLimit() * fResolutionFactor + .49999F);

        // Classes per shaft period for FIRF: the widest period in the window divided by
        // fMaxClassWidth; 22 steps, 400 shaft samples and width 2 give (1 + 22 / 449.999) * 400 /
        // 2 = 209.8, so 209.
        int nClasses = (int) ((1 + nUpperLimitShaft / fResolutionFactor) * FRQ.getShaft().getSamples() / fMaxClassWidth);

        float fTemp;

        List Result3DList = new ArrayList();
        int nMaxIndex = 0;

        // The two-dimensional search runs only when the inner race frequency is not fixed;
        // otherwise the current frequencies go straight to the final profile.
        if (FRQ.getInnerRaceDamage().getFixed() == 0) {

            // Rows are shaft steps and columns inner race steps; both counts are floats because
            // the lower limits are.
            Result.setYValuesPerRow(nUpperLimitShaft + fUnderLimitShaft);
            Result.setXValuesPerRow(nUppderLimitInner + fUnderLimitInner);

            // These four values are periods, 1/f, at the ends of the shaft and inner race windows;
            // the lower frequency gives the longer period.
            fTemp = 1F / (FRQ.getShaft().getValue() * (1F - fUnderLimitShaft / fResolutionFactor));
            Result.setMinShaftPeriodicity(fTemp);

            fTemp = 1F / (FRQ.getShaft().getValue() * (1F + nUpperLimitShaft / fResolutionFactor));
            Result.setMaxShaftPeriodicity(fTemp);

            fTemp = 1F / (FRQ.getInnerRaceDamage().getValue() * (1F - fUnderLimitInner / fResolutionFactor));
            Result.setMinInnerRaceDamageValue(fTemp);

            fTemp = 1F / (FRQ.getInnerRaceDamage().getValue() * (1F + nUppderLimitInner / fResolutionFactor));
            Result.setMaxInnerRaceDamageValue(fTemp);

            int nShaftFrq = 0;
            float fMaxCrest = 0.0f;
            float fMaxAll = 0.0f;
            float fMaxInnerFrq = 0.0f;
            float fMaxShaftFrq = 0;

            // Steps run from the upper limit down to the first step not above the negative lower
            // limit; each step scales the nominal frequency by 1 + step / fResolutionFactor.
            for (nShaftFrq = nUpperLimitShaft; nShaftFrq > -fUnderLimitShaft; nShaftFrq--) {
                float fShaftFrq = FRQ.getShaft().getValue() * (1 + nShaftFrq / fResolutionFactor);
                for (int nInneFrq = nUppderLimitInner; nInneFrq > -fUnderLimitInner; nInneFrq--) {
                    float fInnerFrq = FRQ.getInnerRaceDamage().getValue() * (1 + nInneFrq / fResolutionFactor);

                    // Both candidate frequencies become periods in samples for FIRF.
                    float fPi = FRQ.getSampleRate() / fInnerFrq;
                    float fPw = FRQ.getSampleRate() / fShaftFrq;

                    // Only the first nClasses bins of the result are read, though FIRF allocates
                    // three times as many.
                    float[] afFIRFResult = FIRF(nClasses, nFPFFSamples, fPi, fPw, VMatrix);

                    float fMaxValue = 0.0f;
                    float fAverage = 0.0f;
                    // Sums and finds the largest bin in one pass; the sum becomes the average when
                    // crest rating is chosen.
                    for (int nCount = 0; nCount < nClasses; nCount++) {
                        fAverage += afFIRFResult[nCount];
                        if (afFIRFResult[nCount] > fMaxValue) {
                            fMaxValue = afFIRFResult[nCount];
                        }
                    }

                    // Crest rating: maximum divided by the mean of the above-average bins; bins 0,
                    // 2, 4, 6 average 3, the mean of 4 and 6 is 5, and the crest is 6 / 5 = 1.2.
                    // If no bin exceeds the average, 0 / 0 gives NaN and that candidate never
                    // wins.
                    if (nCrestSearch == 1) {
                        fAverage = fAverage / nClasses;
                        float fSAV = 0.0f;
                        int nSAV = 0;

                        for (int nCount = 0; nCount < nClasses; nCount++) {
                            if (afFIRFResult[nCount] > fAverage) {
                                fSAV += afFIRFResult[nCount];
                                nSAV++;
                            }
                        }

                        fSAV = fSAV / nSAV;

                        float Crest = fMaxValue / fSAV;

                        if (Crest > fMaxCrest) {
                            fMaxCrest = Crest;
                            fMaxInnerFrq = fInnerFrq;
                            fMaxShaftFrq = fShaftFrq;
                        }

                        // Grid cell: row from the shaft step and column from the inner step, both
                        // counted from their upper limits; shaft step 20 with upper limit 22 and
                        // 45.5 columns gives a row offset of 2 * 45.5 = 91 before the column is
                        // added.
                        int nIndex = (int) ((nUpperLimitShaft - nShaftFrq) * Result.getXValuesPerRow())
                                + (nUppderLimitInner - nInneFrq);

                        // Tracks the largest cell index so the grid array can be sized later.
                        if (nIndex > nMaxIndex) {
                            nMaxIndex = nIndex;
                        }

                        FPFFMatrix Matrix = new FPFFMatrix();
                        Matrix.setPosition(nIndex);
                        Matrix.setValue(Crest);
                        Result3DList.add(Matrix);

                    } else {
                        // Maximum rating: the candidate with the highest single bin wins.
                        if (fMaxValue > fMaxAll) {
                            fMaxAll = fMaxValue;
                            fMaxInnerFrq = fInnerFrq;
                            fMaxShaftFrq = fShaftFrq;
                        }
                        int nIndex = (int) ((nUpperLimitShaft - nShaftFrq) * Result.getXValuesPerRow())
                                + (nUppderLimitInner - nInneFrq);

                        if (nIndex > nMaxIndex) {
                            nMaxIndex = nIndex;
                        }

                        FPFFMatrix Matrix = new FPFFMatrix();

                        Matrix.setPosition(nIndex);
                        Matrix.setValue(fMaxValue);
                        Result3DList.add(Matrix);
                    }
                }
            }

            // nShaftFrq holds the last loop value here, not the winning step; the shaft frequency
            // is kept when getFixed() is not 0.
            if (0 == FRQ.getShaft().getFixed() && nShaftFrq != 0) {
                FRQ.getShaft().setValue(fMaxShaftFrq);
            }

            // The inner race frequency takes the winner; if no candidate scored above 0 it becomes
            // 0.
            FRQ.getInnerRaceDamage().setValue(fMaxInnerFrq);
        }

        // Periods in samples are recomputed even when nothing was searched, so the profile below
        // uses the current frequencies.
        FRQ.getShaft().setSamples((int) (FRQ.getSampleRate() / FRQ.getShaft().getValue()));
        FRQ.getInnerRaceDamage().setSamples((int) (FRQ.getSampleRate() / FRQ.getInnerRaceDamage().getValue()));

        // The final class count uses the updated shaft period.
        int nClassCountResult = (int) ((1 + nUpperLimitShaft / fResolutionFactor) * FRQ.getShaft().getSamples() / fMaxClassWidth);

        float Pw = FRQ.getSampleRate() / FRQ.getShaft().getValue();
        float Pi = FRQ.getSampleRate() / FRQ.getInnerRaceDamage().getValue();

        float[] afFIRFResult = FIRF(nClassCountResult, nFPFFSamples, Pi, Pw,
                VMatrix);

        // Subtracts the smallest bin so the profile floor is 0.
        float fMinValue = afFIRFResult[0];

        for (int nCount = 1; nCount < nClassCountResult; nCount++) {
            if (afFIRFResult[nCount] < fMinValue) {
                fMinValue = afFIRFResult[nCount];
            }
        }

        for (int nCount = 0; nCount < nClassCountResult; nCount++) {
            afFIRFResult[nCount] -= fMinValue;
        }

        // Places class n at index n * fClassFactor within one shaft period; 209 classes on 400
        // samples give a factor of 1.914, so class 10 lands at index 19 and the indices between
        // stay 0.
        float fClassFactor = ((float) FRQ.getShaft().getSamples()) / nClassCountResult;

        // afMeasValue must hold at least one shaft period; only that part is overwritten.
        for (int nCount = 0; nCount < FRQ.getShaft().getSamples(); nCount++) {
            afMeasValue[nCount] = 0.0f;
        }

        for (int nCount = 0; nCount < nClassCountResult; nCount++) {
            afMeasValue[(int) (nCount * fClassFactor)] = afFIRFResult[nCount];
        }

        // Fills the gaps left by the placement: each sample is raised to at least fTimeConstant
        // times its left neighbour, so with 0.9 a value of 100 is followed by at least 90, 81 and
        // so on. With the field still 0 nothing changes, since every value is at least 0.
        for (int nCount = 0; nCount < FRQ.getShaft().getSamples(); nCount++) {
            if (nCount < FRQ.getShaft().getSamples() - 1
                    && afMeasValue[nCount + 1] < fTimeConstant * afMeasValue[nCount]) {
                afMeasValue[nCount + 1] = fTimeConstant * afMeasValue[nCount];
            }
        }

        // Same spread towards the left; the loop stops before changing index 0.
        for (int nCount = FRQ.getShaft().getSamples() - 1; nCount > 0; nCount--) {
            if (nCount > 1
                    && afMeasValue[nCount - 1] < fTimeConstant * afMeasValue[nCount]) {
                afMeasValue[nCount - 1] = fTimeConstant * afMeasValue[nCount];
            }
        }

        /* Rotates the curve so that its maximum comes first. */
        float fMaxValue = 0.0f;
        // Rotation example: with 400 samples and the first maximum at 370, index 0 gets old index
        // 370 and index 30 gets old index 0.
        float[] afResultBackup = new float[FRQ.getShaft().getSamples()];
        int nPhase = 0;

        for (int nCount = 0; nCount < FRQ.getShaft().getSamples(); nCount++) {
            afResultBackup[nCount] = afMeasValue[nCount];

            if (afMeasValue[nCount] > fMaxValue) {
                fMaxValue = afMeasValue[nCount];
                nPhase = nCount;
            }
        }

        for (int nCount = 0; nCount < FRQ.getShaft().getSamples(); nCount++) {
            if ((nCount + nPhase) < FRQ.getShaft().getSamples()) {
                afMeasValue[nCount] = afResultBackup[nCount + nPhase];
            } else {
                int nTemp = nCount + nPhase - FRQ.getShaft().getSamples();
                afMeasValue[nCount] = afResultBackup[nTemp];
            }
        }

        // Stores the profile maximum in DatInfo, then divides by it so the profile peaks at 1.
        DatInfo.getMaxAmplitude().setInnerRaceDamage(0.0f);

        for (int nCount = 0; nCount < FRQ.getShaft().getSamples(); nCount++) {
            if (afMeasValue[nCount] > DatInfo.getMaxAmplitude().getInnerRaceDamage() && nCount < FRQ.getShaft().getSamples()) {
                DatInfo.getMaxAmplitude().setInnerRaceDamage(afMeasValue[nCount]);
            }
        }

        for (int nCount = 0; nCount < FRQ.getShaft().getSamples(); nCount++) {
            afMeasValue[nCount] = afMeasValue[nCount] / DatInfo.getMaxAmplitude().getInnerRaceDamage();
        }

        if (FRQ.getInnerRaceDamage().getFixed() == 0) {

            // The grid array must reach the last cell of the full grid even when the list does
            // not; 45.5 rows and columns give (int) 45.5 - 1 = 44 and 44 * 45.5 + 44 = 2046.
            int nYValuesPerRow = (int) Result.getYValuesPerRow() - 1;
            int nXValuesPerRow = (int) Result.getXValuesPerRow() - 1;

            int nTempIndex = (int) (nYValuesPerRow * Result.getXValuesPerRow()) + nXValuesPerRow;

            if (nTempIndex > nMaxIndex) {
                nMaxIndex = nTempIndex;
            }

            // Cells never produced by the search stay 0.
            float[] afResultArray3d = new float[nMaxIndex + 1];

            for (int nCount = 0; nCount < Result3DList.size(); nCount++) {
                FPFFMatrix Tmp = (FPFFMatrix) Result3DList.get(nCount);
                afResultArray3d[Tmp.getPosition()] = Tmp.getValue();
            }
            fMaxValue = 0.0f;
            int nTmp = 0;

            // Scales the grid so its largest cell becomes 255; the scan covers the rows and
            // columns given by the truncated counts.
            for (int nCount = 0; nCount < (int) Result.getYValuesPerRow(); nCount++) {
                for (int nIndex = 0; nIndex < (int) Result.getXValuesPerRow(); nIndex++) {
                    nTmp = (int) (nCount * Result.getXValuesPerRow()) + nIndex;

                    if (afResultArray3d[nTmp] > fMaxValue) {
                        fMaxValue = afResultArray3d[nTmp];
                    }
                }
            }

            for (int nCount = 0; nCount < (int) Result.getYValuesPerRow(); nCount++) {
                for (int nIndex = 0; nIndex < (int) Result.getXValuesPerRow(); nIndex++) {
                    nTmp = (int) (nCount * Result.getXValuesPerRow()) + nIndex;
                    afResultArray3d[nTmp] = (afResultArray3d[nTmp] / fMaxValue) * 255.f;
                }
            }

            Result.setArray3D(afResultArray3d);
        }
        return Result;
    }

    /**
     * Looks for the search area for outer inner race damage periodicity in the given
     * pffg file
     *
     * @param fMaxClassWidth RMS Value for the period.
     * @param FRQ Frequency settings. <CODE>FRQ.OuterDamage.Periodicity</CODE> is changed
     * during the process only if it isn't fixed
     * (<CODE>OuterClass.Fixed != 1</CODE>).
     * @param DatInfo <CODE>MaxShaft</CODE> Amplitude of Shaft Periodicity. <CODE>MaxOuter</CODE>
     * Amplitude of Inner inner race damage Periodicity.
     * @param afMeasValue Array for measurement values with <code>n</code> entries.
     * The reduction is written in this array.
     * @throws NullPointerException If parameter <code>FRQ</code> is <code>null</code>.
     * @throws NullPointerException If parameter <code>afMeasValue</code> is <code>null</code>
     * @throws NullPointerException If parameter <code>DatInfo</code> is <code>null</code>
     * @return the result of the search.
     */
    public PFFResult OuterRacePFF(float fMaxClassWidth, Frequency FRQ, MeasDataInfo DatInfo, float[] afMeasValue) {

        float fResolution;
        float fResolutionFactor;
        int nUnderLimit;
        int nUpperLimit;

        if (FRQ == null) {
            throw new NullPointerException("Invalid parameter FRQ!");
        }
        if (afMeasValue == null) {
            throw new NullPointerException("Invalid parameter afMeasValue!");
        }
        if (DatInfo == null) {
            throw new NullPointerException("Invalid parameter DatInfo!");
        }

        PFFResult Result = new PFFResult();

        // Shock-pulse length in samples, at least 2, as in the other searches.
        int nShockPulseDuration = (int) (SHOCK_PULSE_DURATION_TIME * FRQ.getSampleRate());
        if (nShockPulseDuration < 2) {
            nShockPulseDuration = 2;
        }

        // Uses the peaks within the 30-shaft-period span.
        int nFPFFSamples = nFPFFSamples30W;
        int nTotalSamples = VMatrix[nFPFFSamples - 1].getPosition();

        fResolution = nShockPulseDuration / (float) nTotalSamples;
        // Resolution follows InnerRacePFF, but both step limits are rounded to whole steps.
        fResolutionFactor = (1 / fResolution / 100 + 0.49999f) * 100;

        nUnderLimit = (int) (FRQ.getOuterRaceDamage().getNegLimit() * fResolutionFactor + 0.49999);
        nUpperLimit = (int) (FRQ.getOuterRaceDamage().getPosLimit() * fResolutionFactor + 0.49999);

        // Number of periods, at the outer frequency raised by 1 / getDeltaSynch(), that the last
        // peak position spans; 20000 samples, 100 Hz, getDeltaSynch() 10 and 100000 samples per
        // second give 20000 * 110 / 100000 = 22. FPFF ignores peaks beyond that many periods.
        int nMaxQFactor = (int) ((VMatrix[nFPFFSamples - 1].getPosition()
                * (FRQ.getOuterRaceDamage().getValue() * (1 + (1F / FRQ.getDeltaSynch()))))
                / FRQ.getSampleRate());
        // Classes per outer period: the widest period in the window divided by fMaxClassWidth.
        int nClassCount = (int) (((1 + nUpperLimit / fResolutionFactor)
                * FRQ.getOuterRaceDamage().getSamples()) / fMaxClassWidth);
        int i;
        int nClassCountResult;
        float fVarFrq;
        nClassCountResult = nClassCount;

        List Result3DList = new ArrayList();
        int nMaxIndex = 0;

        // The frequency search runs only when the outer race frequency is not fixed; each step
        // adds one row of nClassCount cells to the grid.
        if (FRQ.getOuterRaceDamage().getFixed() == 0) {

            Result.setRaceCount(nUpperLimit + nUnderLimit);
            Result.setCircleLinesPerRace(nClassCount);
            // Stored as periods, 1/f, at the lower and upper ends of the window.
            Result.setMinValue(1 / (FRQ.getOuterRaceDamage().getValue() * (1 + ((-nUnderLimit) / fResolutionFactor))));
            Result.setMaxValue(1 / (FRQ.getOuterRaceDamage().getValue() * (1 + (nUpperLimit / fResolutionFactor))));

            float fGlobalMax = 0;
            float fMaxOuterFrq = 0;

            // Steps run from nUpperLimit down to -nUnderLimit + 1; the row index is nUpperLimit -
            // step.
            for (int nVarFrq = nUpperLimit; nVarFrq > -nUnderLimit; nVarFrq--) {
                fVarFrq = FRQ.getOuterRaceDamage().getValue() * (1 + (nVarFrq / fResolutionFactor));

                float fPa = FRQ.getSampleRate() / (fVarFrq);

                float[] afFPFFResult = FPFF(nClassCount, nMaxQFactor, fPa, nFPFFSamples, VMatrix);

                // Every bin of the candidate goes into the grid list, while only its largest bin
                // decides the winner.
                for (int nCount = 0; nCount < nClassCount; nCount++) {

                    int nIndex = ((nUpperLimit - nVarFrq) * nClassCount + nCount);
                    if (nIndex > nMaxIndex) {
                        nMaxIndex = nIndex;
                    }
                    FPFFMatrix Matrix = new FPFFMatrix();

                    Matrix.setPosition(nIndex);
                    Matrix.setValue(afFPFFResult[nCount]);
                    Result3DList.add(Matrix);
                }

                float fMaxValue = 0;
                for (i = 0; i < nClassCount; i++) {
                    if (afFPFFResult[i] > fMaxValue) {
                        fMaxValue = afFPFFResult[i];
                    }
                }

                // The candidate with the largest single bin wins; on a tie the higher frequency,
                // met first, stays.
                if (fMaxValue > fGlobalMax) {
                    fGlobalMax = fMaxValue;
                    fMaxOuterFrq = fVarFrq;
                }
            }

            // 0 means no candidate scored above 0, so the current frequency is kept.
            if (fMaxOuterFrq != 0) {
                FRQ.getOuterRaceDamage().setValue(fMaxOuterFrq);
            }
        }

        // Period in samples for the chosen frequency; the profile below is one such period long.
        FRQ.getOuterRaceDamage().setSamples((int) (FRQ.getSampleRate() / FRQ.getOuterRaceDamage().getValue()));

        float fPa = FRQ.getSampleRate() / FRQ.getOuterRaceDamage().getValue();
        float[] afFPFFResult = FPFF(nClassCountResult, nMaxQFactor, fPa, nFPFFSamples, VMatrix);

        // The starting minimum is the first bin divided by nClassCountResult, so the subtraction
        // uses the smaller of that and bins 1 onward.
        float fMinValue = afFPFFResult[0] / nClassCountResult;

        for (int nCount = 1; nCount < nClassCountResult; nCount++) {
            if (afFPFFResult[nCount] < fMinValue) {
                fMinValue = afFPFFResult[nCount];
            }
        }

        for (int nCount = 0; nCount < nClassCountResult; nCount++) {
            afFPFFResult[nCount] -= fMinValue;
        }

        // afResult holds the outer profile; below it is subtracted from the peak list.
        float[] afResult = new float[FRQ.getOuterRaceDamage().getSamples()];

        float fClassFactor = ((float) FRQ.getOuterRaceDamage().getSamples()) / nClassCountResult;

        for (int nCount = 0; nCount < nClassCountResult; nCount++) {
            // Spreads classes over one outer period as in InnerRacePFF.
            afResult[(int) (nCount * fClassFactor)] = afFPFFResult[nCount];
        }

        // Raises each sample to at least fTimeConstant times its left neighbour.
        for (int nCount = 0; nCount < FRQ.getOuterRaceDamage().getSamples(); nCount++) {

            if (nCount < FRQ.getOuterRaceDamage().getSamples() - 1
                    && afResult[nCount + 1] < fTimeConstant * afResult[nCount]) {
                afResult[nCount + 1] = fTimeConstant * afResult[nCount];
            }
        }

        float fMaxValue = 0.0f;

        // Spreads leftward and tracks the maximum of indices 1 onward for the squaring step.
        for (int nCount = FRQ.getOuterRaceDamage().getSamples() - 1; nCount > 0; nCount--) {

            if (nCount > 1 && afResult[nCount - 1] < fTimeConstant * afResult[nCount]) {
                afResult[nCount - 1] = fTimeConstant * afResult[nCount];
            }

            if (afResult[nCount] > fMaxValue) {
                fMaxValue = afResult[nCount];
            }
        }


        // Subtracts the profile from each folded peak at its phase in the outer period; position
        // 12345 with a period of 1000 samples gives phase 345. Results at or below 0 become 0, and
        // the modulo by afResult.length keeps the index in range.
        for (int nCount = 0; nCount < nFPFFSamples; nCount++) {
            int nOuterRacePeriodPos = (int) (VMatrix[nCount].getPosition() % fPa) % afResult.length;

            if ((VMatrix[nCount].getValue() - afResult[nOuterRacePeriodPos]) > 0) {
                VMatrix[nCount].setValue(VMatrix[nCount].getValue() - afResult[nOuterRacePeriodPos]);

            } else {
                VMatrix[nCount].setValue(0.0f);
            }
        }

        List NewFPFFMatrix = new ArrayList();

        // Keeps a copy of each residual peak above 200; entries after the first nFPFFSamples are
        // not carried over.
        for (int nCount = 0; nCount < nFPFFSamples; nCount++) {

            if (VMatrix[nCount].getValue() > 200.0F) {
                FPFFMatrix Tmp = new FPFFMatrix();
                Tmp.setValue(VMatrix[nCount].getValue());
                Tmp.setPosition(VMatrix[nCount].getPosition());
                NewFPFFMatrix.add(Tmp);
            }
        }

        FPFFMatrix[] TmpMatrix = null;

        if (NewFPFFMatrix.size() > 0) {
            TmpMatrix = new FPFFMatrix[NewFPFFMatrix.size()];
            NewFPFFMatrix.toArray(TmpMatrix);
        }

        // Both counters now equal the residual peak count, so later searches fold only the
        // residual peaks, and the whole list in both ranges.
        nFPFFSamples30W = NewFPFFMatrix.size();
        nFPFFSamples50K = NewFPFFMatrix.size();
        nFPFFSamples = NewFPFFMatrix.size();

        // Rebuilds VMatrix from new objects; with no residual peaks it becomes empty and TmpMatrix
        // is never read.
        VMatrix = new FPFFMatrix[nFPFFSamples];

        for (int nCount = 0; nCount < nFPFFSamples; nCount++) {
            VMatrix[nCount] = new FPFFMatrix();
            VMatrix[nCount].setValue(TmpMatrix[nCount].getValue());
            VMatrix[nCount].setPosition(TmpMatrix[nCount].getPosition());
        }

        for (int nCount = 0; nCount < FRQ.getOuterRaceDamage().getSamples(); nCount++) {

            // Squares the normalised profile and scales back, so weak parts shrink; with maximum
            // 10 a value of 5 becomes 0.25 * 10 = 2.5.
            afResult[nCount] = afResult[nCount] / fMaxValue * (afResult[nCount] / fMaxValue) * fMaxValue;
        }

        float[] afResultbackup = new float[FRQ.getOuterRaceDamage().getSamples()];
        float[] afAlignmentFunction = new float[FRQ.getOuterRaceDamage().getSamples() + 1];

        // The alignment function is 0 except for a triangle from 7/16 to 9/16 of the period that
        // rises to about 32000 at the middle; 1600 samples give a slope of 32000 / 100 = 320 per
        // sample over indices 700 to 899.
        float fGradient = 32000.f / (0.0625f * FRQ.getOuterRaceDamage().getSamples());

        for (int nCount = 0; nCount < FRQ.getOuterRaceDamage().getSamples(); nCount++) {

            // The backup holds the squared profile, which the rotation below reads.
            afResultbackup[nCount] = afResult[nCount];
        }

        for (int nC = 0; nC < FRQ.getOuterRaceDamage().getSamples() + 1; nC++) {
            afAlignmentFunction[nC] = 0;

            if (nC >= (int) (FRQ.getOuterRaceDamage().getSamples() * 7 / 16 + 0.49999)
                    && nC < (int) (FRQ.getOuterRaceDamage().getSamples() * 8 / 16 + 0.49999)) {
                afAlignmentFunction[nC] = ((nC - (0.4375f * FRQ.getOuterRaceDamage().getSamples() + 0.49999f)) * fGradient + 0.49999f);

            } else if (nC >= (int) (FRQ.getOuterRaceDamage().getSamples() * 8 / 16 + 0.49999)
                    && nC < (int) (FRQ.getOuterRaceDamage().getSamples() * 9 / 16 + 0.49999)) {

                afAlignmentFunction[nC] = 32000
                        - ((nC - (0.5f * FRQ.getOuterRaceDamage().getSamples() + 0.49999f)) * fGradient + 0.49999f);

            }
        }

        // The shift that best matches the profile to the triangle moves the profile's main peak
        // towards the middle of the period.
        int nPhasePos = GetPhasePosition(afAlignmentFunction, afResult, FRQ.getOuterRaceDamage().getSamples());

        // Rotates left by nPhasePos; a peak at 1200 in a 1600-sample period with a shift of 400
        // ends up at 800.
        for (int nCount = 0; nCount < FRQ.getOuterRaceDamage().getSamples(); nCount++) {
            int nTmp = 0;
            if ((nCount + nPhasePos) < (FRQ.getOuterRaceDamage().getSamples())) {
                nTmp = (nCount + nPhasePos);
            } else {
                nTmp = nCount + nPhasePos - (FRQ.getOuterRaceDamage().getSamples());
            }
            afResult[nCount] = afResultbackup[nTmp];
        }
        // Records the maximum of the first outer-period samples of afMeasValue in DatInfo and
        // divides those samples by it.
        DatInfo.getMaxAmplitude().setOuterRaceDamage(0.0f);

        for (int nCount = 0; nCount < FRQ.getOuterRaceDamage().getSamples(); nCount++) {

            if (afMeasValue[nCount] > DatInfo.getMaxAmplitude().getOuterRaceDamage() && nCount < FRQ.getOuterRaceDamage().getSamples()) {

                DatInfo.getMaxAmplitude().setOuterRaceDamage(afMeasValue[nCount]);
            }
        }

        for (int nCount = 0; nCount < FRQ.getOuterRaceDamage().getSamples(); nCount++) {
            afMeasValue[nCount] = afMeasValue[nCount] / DatInfo.getMaxAmplitude().getOuterRaceDamage();
        }

        // Builds and scales the grid as in InnerRacePFF, only when the frequency was searched.
        if (FRQ.getOuterRaceDamage().getFixed() == 0) {

            int nRaceCount = (int) Result.getRaceCount() - 1;
            int nCircleLinesCount = (int) Result.getCircleLinesPerRace() - 1;

            int nTempIndex = (int) (nRaceCount * Result.getCircleLinesPerRace()) + nCircleLinesCount;

            if (nTempIndex > nMaxIndex) {
                nMaxIndex = nTempIndex;
            }

            float[] afResultArray3d = new float[nMaxIndex + 1];

            for (int nCount = 0; nCount < Result3DList.size(); nCount++) {
                FPFFMatrix Tmp = (FPFFMatrix) Result3DList.get(nCount);
                afResultArray3d[Tmp.getPosition()] = Tmp.getValue();
            }
            fMaxValue = 0.f;
            int nTmpIndex = 0;

            for (int nCount = 0; nCount < (int) Result.getRaceCount(); nCount++) {
                for (i = 0; i < (int) Result.getCircleLinesPerRace(); i++) {
                    nTmpIndex = (int) (nCount * Result.getCircleLinesPerRace()) + i;
                    if (fMaxValue < afResultArray3d[nTmpIndex]) {
                        fMaxValue = afResultArray3d[nTmpIndex];
                    }
                }
            }

            for (int nCount = 0; nCount < (int) Result.getRaceCount(); nCount++) {
                for (i = 0; i < (int) Result.getCircleLinesPerRace(); i++) {
                    nTmpIndex = (int) (nCount * Result.getCircleLinesPerRace()) + i;
                    afResultArray3d[nTmpIndex] = (afResultArray3d[nTmpIndex] / fMaxValue) * 255f;
                }
            }

            Result.setArray3D(afResultArray3d);
        }

        return Result;
    }

    /**
     * Looks for the search area for shaft periodicity in the given pffg file.
     *
     * @param fMaxClassWidth RMS Value of the periodicity in this pffg file.
     * @param BearInfo Additional constants relating to the bearing type.
     * @param FRQ Frequency settings. <CODE>FRQ.Shaft.Periodicity</CODE> is changed
     * during the process only if it isn't fixed
     * (<CODE>Shaft.Fixed != 1</CODE>). <CODE>InnarDamage.Periodicity</CODE> is also
     * changed in this method.
     * @param DatInfo <CODE>MaxShaft</CODE> Amplitude of Shaft Periodicity. <CODE>MaxInner</CODE>
     * Amplitude of inner inner race damage Periodicity.
     * @param afMeasValue Array for measurement values with <code>n</code> entries.
     *  The reduction is written in this array.
     * @throws NullPointerException If parameter <code>FRQ</code> is <code>null</code>.
     * @throws NullPointerException If parameter <code>afMeasValue</code> is <code>null</code>
     * @throws NullPointerException If parameter <code>DatInfo</code> is <code>null</code>
     * @throws NullPointerException If parameter <code>BearInfo</code> is <code>null</code>
     */
    public PFFResult ShaftPFF(float fMaxClassWidth, BearingInfo BearInfo, Frequency FRQ, MeasDataInfo DatInfo, float[] afMeasValue) {

        float fResolution;
        float fResolutionFactor;
        int nUnderLimit;
        int nUpperLimit;

        if (FRQ == null) {
            throw new NullPointerException("Invalid parameter FRQ!");
        }
        if (afMeasValue == null) {
            throw new NullPointerException("Invalid parameter afMeasValue!");
        }
        if (DatInfo == null) {
            throw new NullPointerException("Invalid parameter DatInfo!");
        }
        if (BearInfo == null) {
            throw new NullPointerException("Invalid parameter BearInfo!");
        }

        PFFResult Result = new PFFResult();

        // Class count uses getPosLimit() directly instead of the stepped upper limit.
        int nClassCount = (int) (((1 + FRQ.getShaft().getPosLimit())
                * FRQ.getShaft().getSamples()) / fMaxClassWidth);
        int nClassCountResult;
        nClassCountResult = nClassCount;

        int i;
        float fVarFrq = 0;
        int nShockPulseDuration = (int) (SHOCK_PULSE_DURATION_TIME * FRQ.getSampleRate());
        if (nShockPulseDuration < 2) {
            nShockPulseDuration = 2;
        }

        int nFPFFSamples = nFPFFSamples30W;
        int nTotalSamples = VMatrix[nFPFFSamples - 1].getPosition();

        // Resolution and whole-step limits follow OuterRacePFF, over the 30-shaft-period span.
        fResolution = nShockPulseDuration / (float) nTotalSamples;
        fResolutionFactor = (1 / fResolution / 100 + 0.49999f) * 100;

        nUnderLimit = (int) (FRQ.getShaft().getNegLimit() * fResolutionFactor + 0.49999);
        nUpperLimit = (int) (FRQ.getShaft().getPosLimit() * fResolutionFactor + 0.49999);

        // Number of periods at the shaft frequency raised by 1 / getDeltaSynch() spanned by the
        // last peak; FPFF stops there.
        int nMaxQFactor = (int) ((VMatrix[nFPFFSamples - 1].getPosition()
                * (FRQ.getShaft().getValue() * (1 + (1F / FRQ.getDeltaSynch())))
                / FRQ.getSampleRate()));

        List Result3DList = new ArrayList();
        int nMaxIndex = 0;

        // The search and the grid are built even when the shaft frequency is fixed; only the
        // update below checks getFixed().
        Result.setRaceCount(nUpperLimit + nUnderLimit);
        Result.setCircleLinesPerRace(nClassCount);
        Result.setMinValue(1 / (FRQ.getShaft().getValue() * (1 - (nUnderLimit / fResolutionFactor))));
        Result.setMaxValue(1 / (FRQ.getShaft().getValue() * (1 + (nUpperLimit / fResolutionFactor))));

        float fGmax = 0;
        float fMaxShaftFrq = 0;

        // Rows run from nUpperLimit down to -nUnderLimit + 1, one row per step.
        for (int nVarFrq = nUpperLimit; nVarFrq > -nUnderLimit; nVarFrq--) {

            fVarFrq = FRQ.getShaft().getValue() * (1 + (nVarFrq / fResolutionFactor));

            float fPw = FRQ.getSampleRate() / fVarFrq;

            float[] afFPFF = FPFF(nClassCount, nMaxQFactor, fPw, nFPFFSamples, VMatrix);

            float fMin = afFPFF[0];

            for (int nCount = 0; nCount < nClassCount; nCount++) {

                int nIndex = ((nUpperLimit - nVarFrq) * nClassCount + nCount);
                if (nIndex > nMaxIndex) {
                    nMaxIndex = nIndex;
                }
                FPFFMatrix Matrix = new FPFFMatrix();

                Matrix.setPosition(nIndex);
                Matrix.setValue(afFPFF[nCount]);
                Result3DList.add(Matrix);
            }

            // Scores each candidate by its peak-to-floor contrast, a bin minus that candidate's
            // smallest bin; bins 3, 8, 5 give 8 - 3 = 5.
            fMin = afFPFF[0];

            for (i = 1; i < nClassCount; i++) {

                afFPFF[i] = afFPFF[i];
                if (afFPFF[i] < fMin) {
                    fMin = afFPFF[i];
                }
            }

            for (i = 0; i < nClassCount; i++) {
                if ((afFPFF[i] - fMin) > fGmax) {
                    fGmax = afFPFF[i] - fMin;
                    fMaxShaftFrq = fVarFrq;
                }
            }
        }

        // Takes the winner when one was found and getFixed() is not 1.
        if (fMaxShaftFrq != 0 && (FRQ.getShaft().getFixed() != 1)) {
            FRQ.getShaft().setValue(fMaxShaftFrq);
        }

        // When not fixed, the inner race frequency follows from the shaft: f / 2 * Z * (1 + d / D
        // * cos α); 25 Hz, 9 rolling elements, d / D 0.2 and 0 degrees give 12.5 * 9 * 1.2 = 135
        // Hz.
        if (FRQ.getInnerRaceDamage().getFixed() == 0) {
            float fTemp = (FRQ.getShaft().getValue() / 2) * BearInfo.getRollingElementCount()
                    * (1 + ((BearInfo.getRollingElementDiameter() / BearInfo.getPitchCircleDiameter())
                    * (float) Math.cos((BearInfo.getPressureAngle() / 180F) * Math.PI)));

            FRQ.getInnerRaceDamage().setValue(fTemp);
        }

        // Recomputes the shaft period and folds once more at the chosen frequency.
        FRQ.getShaft().setSamples((int) (FRQ.getSampleRate() / FRQ.getShaft().getValue()));

        float fPw = FRQ.getSampleRate() / FRQ.getShaft().getValue();

        float[] afFPFFResult = FPFF(nClassCountResult, nMaxQFactor, fPw, nFPFFSamples, VMatrix);

        float fMaxValue = 0;

        for (int nCount = 0; nCount < nClassCountResult; nCount++) {
            if (afFPFFResult[nCount] > fMaxValue) {
                fMaxValue = afFPFFResult[nCount];
            }
        }

        // Copies the bins and rotates them so the largest comes first, as in InnerRacePFF.
        float[] afResult = new float[nClassCountResult];
        float[] afResultbackup = new float[nClassCountResult];
        float[] afAlignmentFunction = new float[nClassCountResult + 1];
        int nTemp;

        for (int nCount1 = 0; nCount1 < nClassCountResult; nCount1++) {

            afResult[nCount1] = afFPFFResult[nCount1];
            afResultbackup[nCount1] = afResult[nCount1];
        }

        float fMaxAmplitude = 0.0f;
        int nPhase = 0;

        /* Rotates the curve so that its maximum comes first. */
        for (int nCount2 = 0; nCount2 < nClassCountResult; nCount2++) {

            if (afResult[nCount2] > fMaxAmplitude) {
                fMaxAmplitude = afResult[nCount2];
                nPhase = nCount2;
            }
        }

        for (int nCount3 = 0; nCount3 < nClassCountResult; nCount3++) {

            nTemp = 0;
            if (nCount3 + nPhase < (nClassCountResult)) {
                nTemp = nCount3 + nPhase;

            } else {
                nTemp = nCount3 + nPhase - (nClassCountResult);
            }
            afResult[nCount3] = afResultbackup[nTemp];
        }

        // Sets the shared decay factor; later InnerRacePFF, OuterRacePFF and CagePFF calls use 0.9
        // from here on.
        fTimeConstant = 0.9F;

        // Spreads the rotated classes over one shaft period; afMeasValue must hold at least that
        // many samples.
        float fClassFactor = ((float) FRQ.getShaft().getSamples()) / nClassCountResult;

        for (int nCount4 = 0; nCount4 < FRQ.getShaft().getSamples(); nCount4++) {
            afMeasValue[nCount4] = 0;
        }

        for (int nC = 0; nC < nClassCountResult; nC++) {
            afMeasValue[(int) (nC * fClassFactor)] = afResult[nC];
        }

        // The comparison is against the truncated value of fTimeConstant times the left neighbour:
        // a left value of 10.5 gives 9.45, truncated to 9, so a sample of 9.2 is not raised.
        for (int nC = 0; nC < FRQ.getShaft().getSamples() - 1; nC++) {

            if (nC < FRQ.getShaft().getSamples() - 1 && afMeasValue[nC + 1] < (int) (fTimeConstant * afMeasValue[nC])) {
                afMeasValue[nC + 1] = fTimeConstant * afMeasValue[nC];
            }
        }

        // Starts at index getSamples(), one past the placed profile, so afMeasValue needs at least
        // getSamples() + 1 entries.
        for (int nC1 = FRQ.getShaft().getSamples(); nC1 > 1; nC1--) {

            if (nC1 > 1 && afMeasValue[nC1 - 1] < (int) (fTimeConstant * afMeasValue[nC1])) {
                afMeasValue[nC1 - 1] = fTimeConstant * afMeasValue[nC1];
            }
        }

        // Stores the profile maximum as the shaft amplitude and normalises the profile to 1.
        DatInfo.getMaxAmplitude().setShaft(0.0f);

        for (int nC2 = 0; nC2 < FRQ.getShaft().getSamples(); nC2++) {

            if (afMeasValue[nC2] > DatInfo.getMaxAmplitude().getShaft() && nC2 < FRQ.getShaft().getSamples()) {
                DatInfo.getMaxAmplitude().setShaft(afMeasValue[nC2]);
            }
        }

        for (int nC2 = 0; nC2 < FRQ.getShaft().getSamples(); nC2++) {
            afMeasValue[nC2] = afMeasValue[nC2] / DatInfo.getMaxAmplitude().getShaft();
        }

        // Sizes, fills and scales the grid as in the other searches.
        int nRaceCount = (int) Result.getRaceCount() - 1;
        int nCircleLinesCount = (int) Result.getCircleLinesPerRace() - 1;

        int nTempIndex = (int) (nRaceCount * Result.getCircleLinesPerRace()) + nCircleLinesCount;

        if (nTempIndex > nMaxIndex) {
            nMaxIndex = nTempIndex;
        }

        float[] afResultArray3d = new float[nMaxIndex + 1];

        for (int nC3 = 0; nC3 < Result3DList.size(); nC3++) {
            FPFFMatrix Tmp = (FPFFMatrix) Result3DList.get(nC3);
            afResultArray3d[Tmp.getPosition()] = Tmp.getValue();
        }

        fMaxValue = 0.f;
        int nTmpIndex = 0;

        for (int nC4 = 0; nC4 < (int) Result.getRaceCount(); nC4++) {
            for (i = 0; i < (int) Result.getCircleLinesPerRace(); i++) {
                nTmpIndex = (int) (nC4 * Result.getCircleLinesPerRace()) + i;
                if (afResultArray3d[nTmpIndex] > fMaxValue) {
                    fMaxValue = afResultArray3d[nTmpIndex];
                }
            }
        }
        for (int nC5 = 0; nC5 < (int) Result.getRaceCount(); nC5++) {
            for (i = 0; i < (int) Result.getCircleLinesPerRace(); i++) {
                nTmpIndex = (int) (nC5 * Result.getCircleLinesPerRace()) + i;
                afResultArray3d[nTmpIndex] = (afResultArray3d[nTmpIndex] / fMaxValue) * 255f;
            }
        }

        Result.setArray3D(afResultArray3d);

        return Result;
    }

    /**
     * Looks for the search area for cage periodicity in the given pffg file.
     *
     * @param fMaxClassWidth RMS Value for the outer race cage periodicity per
     * revolution.
     * @param FRQ Frequency settings. <CODE>FRQ.Cage.Periodicity</CODE> is changed
     * during the process only if it isn't fixed
     * (<CODE>CageClass.Fixed != 1</CODE>).
     * @param DatInfo <CODE>MaxShaft</CODE> Amplitude of Shaft Periodicity. <CODE>MaxOuter</CODE>
     * Amplitude of outer inner race damage Periodicity. <CODE>MaxCage</CODE> Amplitude of
     * cage Periodicity. <CODE>MaxInner</CODE> Amplitude of inner inner race damage
     * Periodicity.
     * @param afMeasValue Array for measurement values with <code>n</code> entries.
     * The reduction is written in this array.
     * @throws NullPointerException If parameter <code>FRQ</code> is <code>null</code>.
     * @throws NullPointerException If parameter <code>afMeasValue</code> is <code>null</code>
     * @throws NullPointerException If parameter <code>DatInfo</code> is <code>null</code>
     * @return the result of the search.
     */
    public PFFResult CagePFF(float fMaxClassWidth, Frequency FRQ, MeasDataInfo DatInfo, float[] afMeasValue) {

        float fResolution;
        float fResolutionFactor;
        int nUnderLimit;
        int nUpperLimit;
        int i;
        float fVarFrq = 0;

        if (FRQ == null) {
            throw new NullPointerException("Invalid parameter FRQ!");
        }
        if (afMeasValue == null) {
            throw new NullPointerException("Invalid parameter afMeasValue!");
        }
        if (DatInfo == null) {
            throw new NullPointerException("Invalid parameter DatInfo!");
        }

        PFFResult Result = new PFFResult();

        int nShockPulseDuration = (int) (SHOCK_PULSE_DURATION_TIME * FRQ.getSampleRate());
        if (nShockPulseDuration < 2) {
            nShockPulseDuration = 2;
        }

        // Uses every peak, not just the 30-shaft-period span.
        int nFPFFSamples = nFPFFSamples50K;
        int nTotalSamples = VMatrix[nFPFFSamples - 1].getPosition();

        fResolution = nShockPulseDuration / (float) nTotalSamples;
        fResolutionFactor = (1 / fResolution / 100 + 0.49999f) * 100;

        nUnderLimit = (int) (FRQ.getCage().getNegLimit() * fResolutionFactor + 0.49999f);
        nUpperLimit = (int) (FRQ.getCage().getPosLimit() * fResolutionFactor + 0.49999f);

        // Periods spanned by the last peak at the cage frequency raised by getPosLimit(); FPFF
        // stops there.
        int nMaxQFactor = (int) ((VMatrix[nFPFFSamples - 1].getPosition()
                * (FRQ.getCage().getValue() * (1 + (FRQ.getCage().getPosLimit()))))
                / FRQ.getSampleRate());

        // Classes per cage period, from getPosLimit() directly.
        int nClassCount = (int) (((1 + FRQ.getCage().getPosLimit()) * FRQ.getCage().getSamples()) / fMaxClassWidth);

        List Result3DList = new ArrayList();

        int nClassCountResult;
        int nMaxIndex = 0;

        if (FRQ.getCage().getFixed() == 0) {

            Result.setRaceCount(nUpperLimit + nUnderLimit);
            // The grid holds nClassCount / 3 cells per row, each built from three neighbouring
            // bins; remainders of the integer division are dropped.
            Result.setCircleLinesPerRace(nClassCount / 3);
            Result.setMinValue(1 / (FRQ.getCage().getValue() * (1 - (nUnderLimit / fResolutionFactor))));
            Result.setMaxValue(1 / (FRQ.getCage().getValue() * (1 + (nUpperLimit / fResolutionFactor))));

            float fGlobalMax = 0;
            float fMaxCageFrq = 0;

            // Steps run from nUpperLimit down to -nUnderLimit + 1.
            for (int nVarFrq = nUpperLimit; nVarFrq > -nUnderLimit; nVarFrq--) {
                fVarFrq = FRQ.getCage().getValue() * (1 + (nVarFrq / fResolutionFactor));
                // cage periodicity in samples
                float fPk = FRQ.getSampleRate() / fVarFrq;

                float[] afFPFFResult = FPFF(nClassCount, nMaxQFactor, fPk, nFPFFSamples, VMatrix);

                float fMaxValue = 0;

                for (int nCount = 0; nCount < (int) Result.getCircleLinesPerRace(); nCount++) {

                    int nPos = (int) ((nUpperLimit - nVarFrq) * Result.getCircleLinesPerRace() + nCount);
                    if (nPos > nMaxIndex) {
                        nMaxIndex = nPos;
                    }
                    FPFFMatrix Matrix = new FPFFMatrix();

                    Matrix.setPosition(nPos);
                    // Adds a third of each of the three bins, so bins 3, 6, 9 add 1 + 2 + 3 = 6 to
                    // the cell.
                    for (int nIndex = 0; nIndex < 3; nIndex++) {
                        Matrix.setValue(
                                Matrix.getValue() + afFPFFResult[(nCount * 3 + nIndex)] / 3);
                    }

                    if (Matrix.getValue() > fMaxValue) {
                        fMaxValue = Matrix.getValue();
                    }

                    Result3DList.add(Matrix);
                }

                // The candidate whose largest averaged cell is highest wins.
                if (fMaxValue > fGlobalMax) {
                    fGlobalMax = fMaxValue;
                    fMaxCageFrq = fVarFrq;
                }

            }
            // 0 means no candidate scored above 0, so the current value is kept.
            if (fMaxCageFrq != 0) {
                FRQ.getCage().setValue(fMaxCageFrq);
            }
        }

        // Final fold at the chosen cage period.
        FRQ.getCage().setSamples((int) (FRQ.getSampleRate() / FRQ.getCage().getValue()));

        float fPk = FRQ.getSampleRate() / FRQ.getCage().getValue();

        nClassCountResult = nClassCount;

        float[] afFPFFResult = FPFF(nClassCountResult, nMaxQFactor, fPk, nFPFFSamples, VMatrix);

        float[] afResult = new float[nClassCountResult];

        for (int nCount = 0; nCount < nClassCountResult; nCount++) {
            afResult[nCount] = afFPFFResult[nCount];
        }

        // The amplitude stored in DatInfo is the largest raw bin, taken before spreading.
        float fMaxAmplitude = 0;

        for (int nCount = 0; nCount < nClassCountResult; nCount++) {
            if (afResult[nCount] > fMaxAmplitude) {
                fMaxAmplitude = afResult[nCount];
            }
        }

        // Places the unrotated bins over one cage period; afMeasValue must hold at least that many
        // samples.
        float fClassFactor = ((float) FRQ.getCage().getSamples()) / nClassCountResult;

        for (int nCount1 = 0; nCount1 < FRQ.getCage().getSamples(); nCount1++) {
            afMeasValue[nCount1] = 0;
        }

        for (int nC = 0; nC < nClassCountResult; nC++) {
            afMeasValue[(int) (nC * fClassFactor)] = afResult[nC];
        }

        // Spreading compares against truncated products as in ShaftPFF and uses the shared
        // fTimeConstant.
        for (int nC1 = 0; nC1 < FRQ.getCage().getSamples() - 1; nC1++) {

            if (nC1 < FRQ.getCage().getSamples() - 1 && afMeasValue[nC1 + 1] < (int) (fTimeConstant * afMeasValue[nC1])) {
                afMeasValue[nC1 + 1] = fTimeConstant * afMeasValue[nC1];
            }
        }

        // Starts at index getSamples(), so afMeasValue needs getSamples() + 1 entries.
        for (int nC2 = FRQ.getCage().getSamples(); nC2 > 1; nC2--) {
            if (nC2 > 1 && afMeasValue[nC2 - 1] < (int) (fTimeConstant * afMeasValue[nC2])) {
                afMeasValue[nC2 - 1] = fTimeConstant * afMeasValue[nC2];
            }
        }

        DatInfo.getMaxAmplitude().setCage(fMaxAmplitude);

        // Normalises by the stored raw maximum.
        for (int nC2 = 0; nC2 < FRQ.getCage().getSamples(); nC2++) {
            afMeasValue[nC2] = afMeasValue[nC2] / fMaxAmplitude;
        }

        // The grid is built only when the cage frequency was searched.
        if (FRQ.getCage().getFixed() == 0) {

            int nRaceCount = (int) Result.getRaceCount() - 1;
            int nCircleLinesCount = (int) Result.getCircleLinesPerRace() - 1;

            int nTempIndex = (int) (nRaceCount * Result.getCircleLinesPerRace()) + nCircleLinesCount;

            if (nTempIndex > nMaxIndex) {
                nMaxIndex = nTempIndex;
            }

            float[] afResultArray3d = new float[nMaxIndex + 1];

            for (int nC3 = 0; nC3 < Result3DList.size(); nC3++) {
                FPFFMatrix Tmp = (FPFFMatrix) Result3DList.get(nC3);
                afResultArray3d[Tmp.getPosition()] = Tmp.getValue();
            }
            float fMaxValue = 0.f;
            int nTmpIndex = 0;

            for (int nC4 = 0; nC4 < (int) Result.getRaceCount(); nC4++) {
                for (i = 0; i < (int) Result.getCircleLinesPerRace(); i++) {
                    nTmpIndex = (int) (nC4 * Result.getCircleLinesPerRace()) + i;
                    if (afResultArray3d[nTmpIndex] > fMaxValue) {
                        fMaxValue = afResultArray3d[nTmpIndex];
                    }
                }
            }

            for (int nC5 = 0; nC5 < (int) Result.getRaceCount(); nC5++) {
                for (i = 0; i < (int) Result.getCircleLinesPerRace(); i++) {
                    nTmpIndex = (int) (nC5 * Result.getCircleLinesPerRace()) + i;
                    afResultArray3d[nTmpIndex] = (afResultArray3d[nTmpIndex] / fMaxValue) * 255F;
                }
            }

            Result.setArray3D(afResultArray3d);
        }

        return Result;
    }

    /**
     * Looks for the search area for roller bearing periodicity in the given pffg
     * file.
     *
     * @param fMaxClassWidth RMS value for the roller bearing periodicity per
     * revolution.
     * @param FRQ Frequency settings. <CODE>FRQ.RollerBearing.Periodicity</CODE>
     * is changed during the process only if it isn't fixed
     * (<CODE>RBearingClass.Fixed != 1</CODE>).
     * @param DatInfo <CODE>MaxShaft</CODE> Amplitude of Shaft Periodicity. <CODE>MaxOuter</CODE>
     * Amplitude of outer inner race damage Periodicity. <CODE>MaxCage</CODE> Amplitude of
     * cage Periodicity. <CODE>MaxInner</CODE> Amplitude of inner inner race damage
     * Periodicity. <CODE>MaxRBearing</CODE> Amplitude of roller bearing Periodicity.
     * @param afMeasValue Array for measurement values with <code>n</code> entries.
     * The reduction is written in this array.
     * @throws NullPointerException If parameter <code>FRQ</code> is <code>null</code>.
     * @throws NullPointerException If parameter <code>afMeasValue</code> is <code>null</code>
     * @throws NullPointerException If parameter <code>DatInfo</code> is <code>null</code>
     * @return the result of the search.
     */
    public PFFResult RBPFF(float fMaxClassWidth, Frequency FRQ, MeasDataInfo DatInfo, float[] afMeasValue) {

        if (FRQ == null) {
            throw new NullPointerException("Invalid parameter FRQ!");
        }
        if (afMeasValue == null) {
            throw new NullPointerException("Invalid parameter afMeasValue!");
        }
        if (DatInfo == null) {
            throw new NullPointerException("Invalid parameter DatInfo!");
        }

        PFFResult Result = new PFFResult();

        int nClassCountResult;
        // The final profile uses a fixed 30 classes, independent of fMaxClassWidth.
        int nFPFFSamples = 1;
        nClassCountResult = 30;

        // Classes per period for the search, widened by 1 / getDeltaSynch().
        int nClassCount = (int) ((1 + (1F / FRQ.getDeltaSynch())) * FRQ.getRollerBearing().getSamples() / fMaxClassWidth);

        int nShockPulseDuration = (int) (SHOCK_PULSE_DURATION_TIME * FRQ.getSampleRate());
        if (nShockPulseDuration < 2) {
            nShockPulseDuration = 2;
        }
        /* find the first peak beyond twelve roller bearing periods */

        for (int nCount = 0; nCount < 12 * (FRQ.getRollerBearing().getSamples()); nCount++) {

            // The scan checks at most 12 * getSamples() entries, so VMatrix must be that long
            // unless a match comes earlier; nFPFFSamples is left at 1 when none matches.
            if ((VMatrix[nCount].getPosition()) > (12 * (FRQ.getRollerBearing().getSamples()))) {

                nFPFFSamples = nCount;
                break;
            }
        }

        // Resolution as in the other searches, over the span up to the last included peak.
        int nTotalSamples = VMatrix[nFPFFSamples - 1].getPosition();

        float fResolution = nShockPulseDuration / (float) nTotalSamples;
        float fResolutionFactor = (1 / fResolution / 100 + 0.49999f) * 100;

        // The window is fixed at about 5 percent either side: 0.05 * 449.999 + 0.49999 = 22.99, so
        // 22 steps each way.
        int nLimit = (int) (0.05 * fResolutionFactor + 0.49999);

        int nMaxQFactor = (int) ((VMatrix[nFPFFSamples - 1].getPosition()
                * (FRQ.getRollerBearing().getValue() * (1 + (1F / FRQ.getDeltaSynch())))
                / FRQ.getSampleRate()));

        int nUnderLimit = -nLimit;
        int nUpperLimit = nLimit;
        float fGmax = 0;

        List Result3DList = new ArrayList();
        int nMaxIndex = 0;

        // Grid rows cover 2 * nLimit steps; here the minimum and maximum are stored as
        // frequencies, not periods.
        Result.setRaceCount(nUpperLimit - nUnderLimit);
        Result.setCircleLinesPerRace(nClassCount);
        Result.setMinValue(FRQ.getRollerBearing().getValue() * (1 + (nUnderLimit / fResolutionFactor)));
        Result.setMaxValue(FRQ.getRollerBearing().getValue() * (1 + (nUpperLimit / fResolutionFactor)));

        /* let's start FPFF */
        float fMaxRollerBearingFrq = 0;
        float fRollerBearingFrq;

        // Steps run upwards from -nLimit to nLimit - 1; the row index is step + nLimit.
        for (int nVarFrq = nUnderLimit; nVarFrq < nUpperLimit; nVarFrq++) {

            fRollerBearingFrq = FRQ.getRollerBearing().getValue() * (1 + (nVarFrq / fResolutionFactor));

            float fPw = FRQ.getSampleRate() / fRollerBearingFrq;
            float[] afFPFF = FPFF(nClassCount, nMaxQFactor, fPw, nFPFFSamples, VMatrix);
            float fMin = afFPFF[0];

            for (int nCount = 0; nCount < nClassCount; nCount++) {
                int nIndex = ((nVarFrq - nUnderLimit) * nClassCount + nCount);

                if (nIndex > nMaxIndex) {
                    nMaxIndex = nIndex;
                }

                FPFFMatrix Matrix = new FPFFMatrix();

                Matrix.setPosition(nIndex);
                Matrix.setValue(afFPFF[nCount]);
                Result3DList.add(Matrix);
            }

            // Scores by peak-to-floor contrast as ShaftPFF does.
            fMin = afFPFF [0];

            for (int i = 1; i < nClassCount; i++) {

                afFPFF[i] = afFPFF[i];
                if (afFPFF[i] < fMin) {
                    fMin = afFPFF[i];
                }
            }

            for (int i = 0; i < nClassCount; i++) {
                if ((afFPFF[i] - fMin) > fGmax) {
                    fGmax = afFPFF[i] - fMin;
                    fMaxRollerBearingFrq = fRollerBearingFrq;
                }

            }
        }
        // Takes the winner whenever one was found.
        if (fMaxRollerBearingFrq != 0) {
            FRQ.getRollerBearing().setValue(fMaxRollerBearingFrq);
        }

        FRQ.getRollerBearing().setSamples((int) (FRQ.getSampleRate() / FRQ.getRollerBearing().getValue()));

        float fPw = FRQ.getSampleRate() / FRQ.getRollerBearing().getValue();

        // The final fold uses 30 classes.
        float[] afFPFFResult = FPFF(nClassCountResult, nMaxQFactor, fPw, nFPFFSamples, VMatrix);

        float fMaxValue = 0;

        for (int nCount = 0; nCount < nClassCountResult; nCount++) {
            if (afFPFFResult[nCount] > fMaxValue) {
                fMaxValue = afFPFFResult[nCount];

            }
        }

        float[] afResult = new float[nClassCountResult];
        float[] afResultbackup = new float[nClassCountResult];
        float[] afAlignmentFunction = new float[nClassCountResult + 1];

        int nTemp;

        for (int nCount1 = 0; nCount1 < nClassCountResult; nCount1++) {

            afResult[nCount1] = afFPFFResult[nCount1];
            afResultbackup[nCount1] = afResult[nCount1];
        }

        float fMaxAmplitude = 0.0f;
        int nPhase = 0;

        // Finds the largest bin so the rotation below puts it first.
        for (int nCount2 = 0; nCount2 < nClassCountResult; nCount2++) {

            if (afResult[nCount2] > fMaxAmplitude) {
                fMaxAmplitude = afResult[nCount2];
                nPhase = nCount2;
            }
        }

        for (int nCount3 = 0; nCount3 < nClassCountResult; nCount3++) {

            nTemp = 0;
            if ((nCount3 + nPhase) < (nClassCountResult)) {
                nTemp = nCount3 + nPhase;
            } else {

                nTemp = nCount3 + nPhase - (nClassCountResult);
            }
            afResult[nCount3] = afResultbackup[nTemp];
        }

        // Sets the shared decay factor to 0.9 for later calls.
        fTimeConstant = 0.9F;

        // Spreads 30 classes over one roller period; 300 samples give a factor of 10, one class
        // every 10 samples.
        float fClassFactor = ((float) FRQ.getRollerBearing().getSamples()) / nClassCountResult;

        for (int nCount4 = 0; nCount4 < FRQ.getRollerBearing().getSamples(); nCount4++) {
            afMeasValue[nCount4] = 0;
        }

        for (int nC = 0; nC < nClassCountResult; nC++) {
            afMeasValue[(int) (nC * fClassFactor)] = afResult[nC];
        }

        for (int nC1 = 0; nC1 < FRQ.getRollerBearing().getSamples() - 1; nC1++) {

            if (nC1 < FRQ.getRollerBearing().getSamples() - 1 && afMeasValue[nC1 + 1] < (int) (fTimeConstant * afMeasValue[nC1])) {
                afMeasValue[nC1 + 1] = fTimeConstant * afMeasValue[nC1];
            }
        }

        // Starts at index getSamples(), so afMeasValue needs getSamples() + 1 entries.
        for (int nC2 = FRQ.getRollerBearing().getSamples(); nC2 > 1; nC2--) {

            if (nC2 > 1 && afMeasValue[nC2 - 1] < (int) (fTimeConstant * afMeasValue[nC2])) {
                afMeasValue[nC2 - 1] = fTimeConstant * afMeasValue[nC2];
            }
        }

        // Stores the profile maximum as the roller amplitude and normalises the profile to 1.
        DatInfo.getMaxAmplitude().setRollerBearing(0.0f);

        for (int nC2 = 0; nC2 < FRQ.getRollerBearing().getSamples(); nC2++) {

            if (afMeasValue[nC2] > DatInfo.getMaxAmplitude().getRollerBearing() && nC2 < FRQ.getRollerBearing().getSamples()) {
                DatInfo.getMaxAmplitude().setRollerBearing(afMeasValue[nC2]);
            }
        }

        for (int nC2 = 0; nC2 < FRQ.getRollerBearing().getSamples(); nC2++) {
            afMeasValue[nC2] = afMeasValue[nC2] / DatInfo.getMaxAmplitude().getRollerBearing();
        }

        // Grid built as in the other searches.
        int nRaceCount = (int) Result.getRaceCount() - 1;
        int nCircleLinesCount = (int) Result.getCircleLinesPerRace() - 1;

        int nTempIndex = (int) (nRaceCount * Result.getCircleLinesPerRace()) + nCircleLinesCount;

        if (nTempIndex > nMaxIndex) {
            nMaxIndex = nTempIndex;
        }

        float[] afResultArray3d = new float[nMaxIndex + 1];

        for (int nC3 = 0; nC3 < Result3DList.size(); nC3++) {
            FPFFMatrix Tmp = (FPFFMatrix) Result3DList.get(nC3);
            afResultArray3d[Tmp.getPosition()] = Tmp.getValue();
        }

        fMaxValue = 0.f;
        int nTmpIndex = 0;

        for (int i = 0; i < (int) Result.getRaceCount(); i++) {
            for (int nIndex = 0; nIndex < (int) Result.getCircleLinesPerRace(); nIndex++) {
                nTmpIndex = (int) (i * Result.getCircleLinesPerRace()) + nIndex;
                if (afResultArray3d[nTmpIndex] > fMaxValue) {
                    fMaxValue = afResultArray3d[nTmpIndex];
                }
            }
        }
        for (int i = 0; i < (int) Result.getRaceCount(); i++) {
            for (int nIndex = 0; nIndex < (int) Result.getCircleLinesPerRace(); nIndex++) {
                nTmpIndex = (int) (i * Result.getCircleLinesPerRace()) + nIndex;
                afResultArray3d[nTmpIndex] = (afResultArray3d[nTmpIndex] / fMaxValue) * 255f;
            }
        }

        Result.setArray3D(afResultArray3d);

        return Result;
    }

    /**
     * Draws the spectrum and looks a the peaks. Starts with the search area
     * corresponding to max outer inner race damage.
     *
     * @param nOldQFactor Value for the factor Q solely for the spectrum.
     * @param BearInfo Additional constants relating to the bearing type.
     * @param FRQ Frequency settings.
     * @throws NullPointerException If parameter <code>FRQ</code> is <code>null</code>.
     * @throws NullPointerException If parameter <code>BearInfo</code> is <code>null</code>.
     * @return the factor Q used.
     */
    public int PerSpect(int nOldQFactor, BearingInfo BearInfo, Frequency FRQ) {

        if (FRQ == null) {
            throw new NullPointerException("Invalid parameter FRQ!");
        }
        if (BearInfo == null) {
            throw new NullPointerException("Invalid parameter BearInfo!");
        }

        int i;
        float fTemp;
        int nQFactor = nOldQFactor;
        int nCondition;
        float fHelp;

        // Period range of the spectrum in samples: from the period at 1.5 times the inner race
        // frequency to the period at the cage frequency divided by 1.5; 100000 samples per second,
        // 150 Hz and 10 Hz give about 444 and 15000.
        float fMinSamples = (1 / (1.5f * FRQ.getInnerRaceDamage().getValue())) * FRQ.getSampleRate();
        float fMaxSamples = (1 / (FRQ.getCage().getValue() / 1.5f)) * FRQ.getSampleRate();

        // Compares Q with the number of longest periods the last peak spans; a span of 45000 with
        // 15000-sample periods gives 3, so a Q of 4 returns 3 at once with no spectrum or
        // frequency update, while a larger count keeps Q.
        if (((int) (VMatrix[nFPFFSamples50K - 1].getPosition() / fMaxSamples)) > nQFactor) {

            nQFactor = nOldQFactor;

        } else if (((int) (VMatrix[nFPFFSamples50K - 1].getPosition() / fMaxSamples)) < nQFactor) {
            nQFactor = (int) (VMatrix[nFPFFSamples50K - 1].getPosition() / fMaxSamples);
            return nQFactor;
        }

        // Class count grows linearly with the period, from nKlZ0 at fMinSamples to fMaxSamples at
        // the long end.
        int nKlZ0 = (int) (FRQ.getInnerRaceDamage().getSamples() / 1.5f);

        float fClassCount = (fMaxSamples - (nKlZ0)) / (fMaxSamples - fMinSamples);
        float[] afFPFF;
        float fMax;
        float fP = fMinSamples;
        List TempList = new ArrayList();

        // Tabulates a spectrum in steps of 1 / Q samples: each entry stores the period and the
        // largest FPFF bin; from 444 to 15000 with Q 4 this is about 58000 folds.
        while (fP < fMaxSamples) {
            afFPFF = FPFF(nKlZ0 + (int) (fClassCount * (fP - fMinSamples)), nQFactor, fP, nFPFFSamples50K, VMatrix);

            fMax = 0;
            nCondition = nKlZ0 + (int) (fClassCount * (fP - fMinSamples));
            for (i = 0; i < nCondition; i++) {
                if (afFPFF[i] > fMax) {
                    fMax = afFPFF[i];
                }
            }

            SpecMatrix SMatrix = new SpecMatrix();
            SMatrix.setValue(fMax);
            SMatrix.setSamples(fP);

            TempList.add(SMatrix);
            fP = fP + 1f / nQFactor;
        }

        SpecMatrix[] Spect = null;

        if (TempList.size() > 0) {
            Spect = new SpecMatrix[TempList.size()];
            TempList.toArray(Spect);
        }

        float fMaxAmplitudeFile = 0;

        // Largest peak value in the list, used to turn spectrum heights into relative amplitudes.
        for (i = 0; i < nFPFFSamples50K - 1; i++) {

            if (VMatrix[i].getValue() > fMaxAmplitudeFile) {
                fMaxAmplitudeFile = VMatrix[i].getValue();
            }
        }

        float fRelOuterAmplitude = 0;
        int nCounter;
        float fMaxSum;
        float fPMax = 0;
        float fSum;
        int N, k;
        int nTenmp;

        float fP1 = 0;
        float fP1Min = 0;
        float fP1Max = 0;

        // Refines five frequencies in a fixed order: outer race, cage, inner race, shaft, roller;
        // later cases read values set by earlier ones, such as fRelOuterAmplitude and the shaft
        // frequency from case 2.
        for (i = 0; i < 5; i++) {

            switch (i) {
                case 0:
                    // fP1Max comes from the frequency lowered by the negative limit, so it is the
                    // longest period; fP1Min is the shortest.
                    fP1Max = 1 / (FRQ.getOuterRaceDamage().getValue() * (1 - FRQ.getOuterRaceDamage().getNegLimit()));
                    fP1 = 1 / FRQ.getOuterRaceDamage().getValue();
                    fP1Min = 1 / (FRQ.getOuterRaceDamage().getValue() * (1 + FRQ.getOuterRaceDamage().getPosLimit()));
                    break;

                case 1:
                    fP1Max = 1 / (FRQ.getCage().getValue() * (1 - FRQ.getCage().getNegLimit()));
                    fP1 = 1 / FRQ.getCage().getValue();
                    fP1Min = 1 / (FRQ.getCage().getValue() * (1 + FRQ.getCage().getPosLimit()));
                    break;

                case 2:
                    fP1Max = 1 / (FRQ.getInnerRaceDamage().getValue() * (1 - FRQ.getInnerRaceDamage().getNegLimit()));
                    fP1 = 1 / FRQ.getInnerRaceDamage().getValue();
                    fP1Min = 1 / (FRQ.getInnerRaceDamage().getValue() * (1 + FRQ.getInnerRaceDamage().getPosLimit()));
                    break;

                case 3:
                    fP1Max = 1 / (FRQ.getShaft().getValue() * (1 - FRQ.getShaft().getNegLimit()));
                    fP1 = 1 / FRQ.getShaft().getValue();
                    fP1Min = 1
                            / (FRQ.getShaft().getValue() * (1 + FRQ.getShaft().getPosLimit()));
                    break;

                case 4:
                    fP1Max = 1
                            / (FRQ.getRollerBearing().getValue() * (1 - FRQ.getRollerBearing().getNegLimit()));
                    fP1 = 1
                            / FRQ.getRollerBearing().getValue();
                    fP1Min = 1
                            / (FRQ.getRollerBearing().getValue() * (1 + FRQ.getRollerBearing().getPosLimit()));
                    break;
            }

            // Converts the three periods from seconds to samples.
            fP1Max = fP1Max * FRQ.getSampleRate();
            fP1 = fP1 * FRQ.getSampleRate();
            fP1Min = fP1Min * FRQ.getSampleRate();

            fP = fMinSamples;
            nCounter = 0;
            // Snaps both bounds down to the spectrum grid and counts grid points with the same
            // stepping as the table loop, so nCounter - 1 is the last spectrum entry.
            while (fP < fMaxSamples) {

                if (fP <= fP1Min && (fP + 1f / nQFactor) > fP1Min) {
                    fP1Min = fP;
                }

                if (fP <= fP1Max && (fP + 1f / nQFactor) > fP1Max) {
                    fP1Max = fP;
                }
                fP = fP + 1f / nQFactor;
                nCounter++;
            }

            // Number of harmonics: the longest tabulated period divided by the window's longest
            // period.
            int nMax = (int) (Spect[nCounter - 1].getSamples() / fP1Max);
            fMaxSum = 0;

            fP = fP1Min;
            fPMax = 0;
            // Scores each period P in the window by summing spectrum values at N * P / k for N up
            // to nMax and k = 1, 2, 3; with P 1000, N 1, k 2, fMinSamples 444.4 and Q 4 the index
            // is (500 - 444.4) * 4 + 0.5, cut to 222. Indices 0 and 1 are skipped.
            while (fP < fP1Max) {
                fSum = 0;
                for (N = 1; N <= nMax; N++) {
                    for (k = 1; k <= 3; k++) {
                        nTenmp = (int) (((fP * N / k - fMinSamples) / (1f / nQFactor)) + 0.49999);

                        if (nTenmp > 1) {
                            fSum = fSum + Spect[nTenmp].getValue();
                        }
                    }
                }

                if (fSum > fMaxSum) {
                    fMaxSum = fSum;
                    fPMax = fP;
                }
                fP = fP + 1f / nQFactor;
            }

            // Falls back to the nominal period when nothing scored.
            if (fPMax == 0 && fMaxSum == 0) {
                fPMax = fP1;
            }
            float fOuterRaceDamageHeight;
            switch (i) {
                // Height is the largest spectrum value at the winning index and its two
                // neighbours; the outer frequency and period take the winner and its limits are
                // divided by 3.
                case 0:
                    /* Outer race damage */

                    fOuterRaceDamageHeight = Spect[(int) ((fPMax - fMinSamples) / (1f / nQFactor))].getValue();

                    if (Spect[(int) ((fPMax - fMinSamples) / (1f / nQFactor)) - 1].getValue() > fOuterRaceDamageHeight) {
                        fOuterRaceDamageHeight = Spect[(int) ((fPMax - fMinSamples) / (1f / nQFactor)) - 1].getValue();
                    }
                    if (Spect[(int) ((fPMax - fMinSamples) / (1f / nQFactor)) + 1].getValue() > fOuterRaceDamageHeight) {
                        fOuterRaceDamageHeight = Spect[(int) ((fPMax - fMinSamples) / (1f / nQFactor)) + 1].getValue();
                    }

                    FRQ.getOuterRaceDamage().setValue(FRQ.getSampleRate() / fPMax);
                    FRQ.getOuterRaceDamage().setSamples((int) (fPMax + 0.49999f));
                    FRQ.getOuterRaceDamage().setNegLimit(FRQ.getOuterRaceDamage().getNegLimit() / 3f);
                    FRQ.getOuterRaceDamage().setPosLimit(FRQ.getOuterRaceDamage().getPosLimit() / 3f);

                    // Relative amplitude against the largest peak, 0.001 when the height is 0.
                    if (fOuterRaceDamageHeight == 0) {
                        fRelOuterAmplitude = 0.001F;
                    } else {

                        fRelOuterAmplitude = fOuterRaceDamageHeight / fMaxAmplitudeFile;
                    }
                    // Blends the cage frequency towards outer / Z by the relative amplitude r; r
                    // 0.2, cage 10 Hz, outer 95 Hz and 9 elements give 0.8 * 10 + 0.2 * 10.56 =
                    // 10.11 Hz.
                    FRQ.getCage().setValue((1f - fRelOuterAmplitude)
                            * FRQ.getCage().getValue()
                            + fRelOuterAmplitude
                            * FRQ.getOuterRaceDamage().getValue()
                            / (BearInfo.getRollingElementCount()));

                    FRQ.getCage().setSamples((int) ((FRQ.getSampleRate()
                            / FRQ.getCage().getValue() + 0.49999f)));

                    // Above 0.1 the cage window narrows by 8 * r; r 0.2 divides the limits by 1.6.
                    if (fRelOuterAmplitude > 0.1) {

                        FRQ.getCage().setNegLimit(FRQ.getCage().getNegLimit() / (8f * fRelOuterAmplitude));
                        FRQ.getCage().setPosLimit(FRQ.getCage().getPosLimit() / (8f * fRelOuterAmplitude));

                    }
                    break;

                // Same height and update for the cage, limits divided by 3.
                case 1:
                    /* Cage */
                    float fCageDamageHeight = Spect[(int) ((fPMax - fMinSamples) / (1f / nQFactor))].getValue();

                    if (Spect[(int) ((fPMax - fMinSamples) / (1f / nQFactor)) - 1].getValue() > fCageDamageHeight) {
                        fCageDamageHeight = Spect[(int) ((fPMax - fMinSamples) / (1f / nQFactor)) - 1].getValue();
                    }
                    if (Spect[(int) ((fPMax - fMinSamples) / (1f / nQFactor)) + 1].getValue() > fCageDamageHeight) {
                        fCageDamageHeight = Spect[(int) ((fPMax - fMinSamples) / (1f / nQFactor)) + 1].getValue();
                    }

                    FRQ.getCage().setValue(FRQ.getSampleRate() / fPMax);
                    FRQ.getCage().setSamples((int) (fPMax + 0.49999f));
                    FRQ.getCage().setNegLimit(FRQ.getCage().getNegLimit() / 3f);
                    FRQ.getCage().setPosLimit(FRQ.getCage().getPosLimit() / 3f);

                    float fRelCageAmplitude = 0;

                    if (fCageDamageHeight == 0) {
                        fRelCageAmplitude = 0.001F;
                    } else {

                        fRelCageAmplitude = fCageDamageHeight / fMaxAmplitudeFile;
                    }

                    // A cage peak more than twice as strong as the outer one resets the outer
                    // frequency to cage times Z.
                    if (fRelCageAmplitude > 2 * fRelOuterAmplitude) {
                        FRQ.getOuterRaceDamage().setValue(FRQ.getCage().getValue() * BearInfo.getRollingElementCount());
                        FRQ.getOuterRaceDamage().setSamples((int) (FRQ.getSampleRate() / FRQ.getOuterRaceDamage().getValue() + 0.49999f));
                    }
                    break;

                // Same height and update for the inner race, limits halved.
                case 2:
                    /* Inner race damage */

                    float fInnerRaceDamageHeight = Spect[(int) ((fPMax - fMinSamples) / (1f / nQFactor))].getValue();

                    if (Spect[(int) ((fPMax - fMinSamples) / (1f / nQFactor)) - 1].getValue() > fInnerRaceDamageHeight) {
                        fInnerRaceDamageHeight = Spect[(int) ((fPMax - fMinSamples) / (1f / nQFactor)) - 1].getValue();
                    }
                    if (Spect[(int) ((fPMax - fMinSamples) / (1f / nQFactor)) + 1].getValue() > fInnerRaceDamageHeight) {
                        fInnerRaceDamageHeight = Spect[(int) ((fPMax - fMinSamples) / (1f / nQFactor)) + 1].getValue();
                    }

                    FRQ.getInnerRaceDamage().setValue(FRQ.getSampleRate() / fPMax);
                    FRQ.getInnerRaceDamage().setSamples((int) (fPMax + 0.49999f));
                    FRQ.getInnerRaceDamage().setNegLimit(FRQ.getInnerRaceDamage().getNegLimit() / 2f);
                    FRQ.getInnerRaceDamage().setPosLimit(FRQ.getInnerRaceDamage().getPosLimit() / 2f);

                    // After the relative amplitude, the shaft frequency is derived from the inner
                    // race by inverting the relation in ShaftPFF, inner * 2 / (Z * (1 + d / D *
                    // cos α)); 135 Hz with 9 elements, d / D 0.2 and 0 degrees gives 25 Hz.
                    float fRelInnerAmplitude = 0F;

                    if (fInnerRaceDamageHeight == 0) {
                        fRelInnerAmplitude = 0.001F;
                    } else {

                        fRelInnerAmplitude = fInnerRaceDamageHeight / fMaxAmplitudeFile;
                    }

                    // Shaft
                    FRQ.getShaft().setValue(FRQ.getInnerRaceDamage().getValue() * 2
                            / (BearInfo.getRollingElementCount()
                            * (1f + (BearInfo.getRollingElementDiameter() / BearInfo.getPitchCircleDiameter())
                            * (float) Math.cos((BearInfo.getPressureAngle() / 180f) * Math.PI))));

                    // Above 0.05 the shaft window narrows by 10 * r.
                    if (fRelInnerAmplitude > 0.05) {
                        FRQ.getShaft().setNegLimit(FRQ.getShaft().getNegLimit() / (10f * fRelInnerAmplitude));
                        FRQ.getShaft().setPosLimit(FRQ.getShaft().getPosLimit() / (10f * fRelInnerAmplitude));

                    }
                    break;

                // Keeps the shaft frequency set in case 2; only its period in samples is
                // recomputed and its limits halved.
                case 3:

                    FRQ.getShaft().setSamples((int) (FRQ.getSampleRate()
                            / FRQ.getShaft().getValue() + 0.49999));

                    FRQ.getShaft().setNegLimit(FRQ.getShaft().getNegLimit() / 2F);
                    FRQ.getShaft().setPosLimit(FRQ.getShaft().getPosLimit() / 2F);

                    break;

                // Roller frequency and period take the winning period; limits divided by 3.
                case 4:

                    FRQ.getRollerBearing().setValue(FRQ.getSampleRate() / fPMax);
                    FRQ.getRollerBearing().setSamples((int) (fPMax + 0.49999f));

                    FRQ.getRollerBearing().setNegLimit(FRQ.getRollerBearing().getNegLimit() / 3F);
                    FRQ.getRollerBearing().setPosLimit(FRQ.getRollerBearing().getPosLimit() / 3F);

                    break;
            }
        }

        // Relative distance of the outer-to-shaft ratio from its nearest integer; a ratio of 4.002
        // gives 0.002 / 4 = 0.0005.
        fTemp = Math.abs(FRQ.getOuterRaceDamage().getValue()
                / FRQ.getShaft().getValue()
                - (int) (FRQ.getOuterRaceDamage().getValue()
                / FRQ.getShaft().getValue() + .4999999))
                / (int) (FRQ.getOuterRaceDamage().getValue()
                / FRQ.getShaft().getValue() + .4999999);

        // Below 0.001, a near-integer ratio, the shaft frequency and period are recomputed from
        // the inner race with the same relation as in case 2.
        if (fTemp < 0.001f) {

            fHelp = FRQ.getInnerRaceDamage().getValue()
                    / (0.5f * BearInfo.getRollingElementCount() * (1f
                    + (BearInfo.getRollingElementDiameter() / BearInfo.getPitchCircleDiameter())
                    * (float) Math.cos((BearInfo.getPressureAngle() / 180f) * Math.PI)));

            FRQ.getShaft().setValue(fHelp);

            FRQ.getShaft().setSamples((int) (FRQ.getSampleRate()
                    / FRQ.getShaft().getValue()));
        }
        // After a full pass Q is returned unchanged.
        return nQFactor;
    }

    /**
     * Determines a start offset relative to the maximum of the measurement values.
     * 
     * @param FRQ Frequency settings. <CODE>RPM</CODE>*60[1/s] provides the
     * shaft-speed for this spectr.
     * @param afMeasValue of the average shock-pulse spectr.
     * @throws NullPointerException If parameter <code>FRQ</code> is <code>null</code>.
     * @throws NullPointerException If parameter <code>afMeasValue</code> is <code>null</code>.
     * @return the start offset.
     */
    public int GetMaxPos(Frequency FRQ, float[] afMeasValue) {

        if (FRQ == null) {
            throw new NullPointerException("Invalid parameter FRQ!");
        }
        if (afMeasValue == null) {
            throw new NullPointerException("Invalid parameter afMeasValue!");
        }

        // fMaxValue starts at 0, so only positive samples count; with none the maximum stays at
        // index 0, and ties keep the first index.
        float fMaxValue = 0;
        int nOffset = 0;
        int nGOffset = 0;

        if (afMeasValue != null && afMeasValue.length > 0) {
            for (int nCount = 0; nCount < afMeasValue.length; nCount++) {

                if (afMeasValue[nCount] > fMaxValue) {
                    fMaxValue = afMeasValue[nCount];
                    nOffset = nCount;
                }
            }

            // Picks a start so a window around the maximum fits; with shaft period S the first
            // matching case wins: 16 S before it when 16 S fit on both sides, then 21 S, 11 S, 30
            // S minus 10, and 10 samples. For 100000 samples, S 400 and the maximum at 50000, 16 S
            // = 6400 fits, giving 43600.
            if (nOffset < afMeasValue.length - 16 * FRQ.getShaft().getSamples()
                    && nOffset > 16 * FRQ.getShaft().getSamples()) {
                nGOffset = nOffset - 16 * FRQ.getShaft().getSamples();
            } else if (nOffset > 21 * FRQ.getShaft().getSamples() && nOffset < afMeasValue.length - 10 * FRQ.getShaft().getSamples()) {
                nGOffset = nOffset - 21 * FRQ.getShaft().getSamples();
            } else if (nOffset > 11 * FRQ.getShaft().getSamples() && nOffset < afMeasValue.length - 20 * FRQ.getShaft().getSamples()) {
                nGOffset = nOffset - 11 * FRQ.getShaft().getSamples();
            } else if (nOffset > 30 * FRQ.getShaft().getSamples() && nOffset < afMeasValue.length - 10) {
                nGOffset = nOffset - 30 * FRQ.getShaft().getSamples() + 10;
            } else if (nOffset > 10 && nOffset < afMeasValue.length - 50 * FRQ.getShaft().getSamples()) {
                nGOffset = nOffset - 10;
            } else {
                // 0 when no case fits.
                nGOffset = 0;
            }
        }
        return nGOffset;
    }

    /**
     * Formatting frequency response for Zero-SpikeSearch
     * 
     * @param fFrq Frequency in the current frequency response
     * @param fDisturbFrq Frequency on which is red reduced
     * @return the weighting factor.
     */
    public float FRQEmphasis(float fFrq, float fDisturbFrq) {
        float fFactor;
        float fVFactor;
        float fPotenz;
        float fResult = 1;

        // Multiplies ten factors, one per harmonic i; each is a floor a = i / 40 + 0.1, from 0.125
        // to 0.35, plus (1 - a) times |cos(π(f i / fd - 0.5))|^(1/6), which equals |sin(π f i /
        // fd)|^(1/6).
        for (int i = 1; i < 11; i++) {
            fFactor = i / 40f + 0.1F;
            fVFactor = 1 - fFactor;
            // A factor is 1 midway between multiples of fd / i and drops to about a where f * i /
            // fd is a whole number, so f = fd / 2 gives 1 for i = 1 but about 0.15 for i = 2.
            fPotenz = (float) Math.pow(Math.abs(Math.cos(Math.PI * ((fFrq * i / fDisturbFrq) - 0.5f))), 1f / 6f);
            fResult = fResult * ((fVFactor * fPotenz) + fFactor);
        }
        // The result lies between the product of the ten floors and 1.
        return fResult;
    }

    /**
     * Filters unwanted components.
     * 
     * @param afInput for the unfiltered signal.
     * @param nSampleCount number of samples to filter.
     * @param fLimitFrq limit frequency of the filter.
     * @param lSampleRate the sample rate.
     * @param nQFactor the factor Q.
     * @throws NullPointerException If parameter <code>afInput</code> is <code>null</code>.
     * @return the filtered signal.
     */
    public float[] Bandpass(float[] afInput, int nSampleCount, float fLimitFrq, long lSampleRate, int nQFactor) {
        if (afInput == null) {
            throw new NullPointerException("Invalid parameter afInput!");
        }

        float fAr = 1F;
        float fAlpha0;
        float fAlpha2;
        float fBeta1;
        float fBeta2;
        float fTransformationFactor;
        float fFactor;

        // Second-order bandpass coefficients from the bilinear transform with K = cot(π f / fs); f
        // = fs / 4 and Q = 1 give K = 1, a divisor of 3, α0 = 1/3, α2 = -1/3, β1 = 0 and β2 = 1/3.
        fTransformationFactor = (float) (1 / Math.tan(Math.PI * (fLimitFrq / lSampleRate)));
        fFactor = (1 + (1f / nQFactor * fTransformationFactor) + (fTransformationFactor * fTransformationFactor));
        fAlpha0 = (fAr / nQFactor * fTransformationFactor) / fFactor;
        fAlpha2 = -(fAr / nQFactor * fTransformationFactor) / fFactor;
        fBeta1 = 2 * (1 - (fTransformationFactor * fTransformationFactor)) / fFactor;
        fBeta2 = (1 - (1f / nQFactor * fTransformationFactor)
                + (fTransformationFactor * fTransformationFactor)) / fFactor;

        // nSampleCount must not exceed afInput.length; the output starts at 0.
        float[] afOutput = new float[nSampleCount];

        // The recursion starts at index 2 because it reads two past inputs and outputs.
        for (int nCount = 2; nCount < nSampleCount; nCount++) {
            afOutput[nCount] = -fBeta1 * afOutput[nCount - 1] - fBeta2 * afOutput[nCount - 2] + fAlpha0
                    * afInput[nCount] + fAlpha2 * afInput[nCount - 2];
        }
        // Indices 0 and 1 copy the first computed output.
        afOutput[0] = afOutput[2];
        afOutput[1] = afOutput[2];

        return afOutput;
    }

    /* Returns the circular shift of afSignal2 that correlates best with afSignal1. */
    private int GetPhasePosition(float[] afSignal1, float[] afSignal2, int nSampleCount) {
        if (afSignal1 == null) {
            throw new NullPointerException("Invalid parameter afSignal1!");
        }
        if (afSignal2 == null) {
            throw new NullPointerException("Invalid parameter afSignal2!");
        }

        float fCorrelationFactor = 0;
        float fTmpCF;
        int nPhasePosition = 0;
        int nTemp;

        // Circular cross-correlation: for each shift s, the sum of afSignal1[n] * afSignal2[(n +
        // s) mod nSampleCount], with negative sums counted as 0.
        for (int nCount = 0; nCount < nSampleCount; nCount++) {
            fTmpCF = 0;
            nTemp = 0;

            for (int nCount2 = 0; nCount2 < nSampleCount; nCount2++) {

                if ((nCount2 + nCount) < nSampleCount) {
                    nTemp = nCount2 + nCount;
                } else {
                    nTemp = (nCount2 + nCount) - nSampleCount;
                }

                fTmpCF += afSignal1[nCount2] * afSignal2[nTemp];
            }

            if (fTmpCF < 0) {
                fTmpCF = 0;
            }

            fTmpCF = fTmpCF / nSampleCount;

            // Shift 0 is never chosen; a later shift wins only with a strictly larger positive
            // score, so without any positive correlation the result is 0.
            if (nCount == 0) {
                fCorrelationFactor = 0;
                nPhasePosition = 0;
            } else if (fTmpCF > fCorrelationFactor && nCount > 0) {
                fCorrelationFactor = fTmpCF;
                nPhasePosition = nCount;
            }
        }
        return nPhasePosition;
    }

    private float[] FIRF(int nClassCount, int nSampleCount, float fPeriodicityI, float fPeriodicityS, FPFFMatrix[] Matrix) {

        if (Matrix == null) {
            throw new NullPointerException("Invalid parameter Matrix!");
        }

        int nIndex;
        int nPosition;
        float fPI;
        float fPW;

        // Only the first nClassCount bins form the profile that callers read.
        float[] afS = new float[3*nClassCount];

        // For each of the first nSampleCount peaks, fPI walks whole inner periods up to the
        // position and fPW follows to the last whole shaft period not after fPI.
        for (int i = 0; i < nSampleCount; i++) {
            nPosition = Matrix[i].getPosition();
            fPI = 0;
            fPW = 0;

            while (nPosition >= fPI + fPeriodicityI) {
                fPI = fPI + fPeriodicityI;
                while (fPI >= fPW + fPeriodicityS) {
                    fPW = fPW + fPeriodicityS;
                }
            }

            // The bin is the peak's phase within the shaft period: its offset from the last inner
            // period plus the whole inner periods since fPW, scaled to nClassCount and rounded.
            // Inner 100, shaft 300 and position 750 end with fPI 700 and fPW 600, giving (50 +
            // 100) / 300 * 30 + 0.5, cut to bin 15.
            nIndex = (int) (((nPosition - (fPI) + ((int) ((fPI - fPW) / fPeriodicityI)) * fPeriodicityI)
                    / fPeriodicityS * nClassCount) + 0.49999);

            // A phase that rounds up to the full period wraps to bin 0.
            if (nIndex == nClassCount) {
                nIndex = 0;
            }

            // Each peak adds its value to its bin and both neighbours, wrapping across bin 0 and
            // the last bin.
            if (nIndex > 0 && nIndex < nClassCount - 1) {
                afS[nIndex] = afS[nIndex] + Matrix[i].getValue();

                afS[nIndex - 1] = afS[nIndex - 1] + Matrix[i].getValue();
                afS[nIndex + 1] = afS[nIndex + 1] + Matrix[i].getValue();

            } else if (nIndex > 0) {
                afS[nIndex] = afS[nIndex] + Matrix[i].getValue();

                afS[nIndex - 1] = afS[nIndex - 1] + Matrix[i].getValue();
                afS[0] = afS[0] + Matrix[i].getValue();

            } else {
                afS[nIndex] = afS[nIndex] + Matrix[i].getValue();

                afS[nClassCount - 1] = afS[nClassCount - 1] + Matrix[i].getValue();
                afS[nIndex + 1] = afS[nIndex + 1] + Matrix[i].getValue();
            }
        }

        // Divides by the number of shaft periods up to the last included peak and by 2.
        for (int i = 0; i < nClassCount; i++) {
            afS[i] = afS[i] / (Matrix[nSampleCount - 1].getPosition() / fPeriodicityS) / 2;
        }
        return afS;
    }

    private float[] FPFF(int nClassCount, int nMaxQFactor, float fPeriodicity, int nSampleCount, FPFFMatrix[] Matrix) {
        if (Matrix == null) {
            throw new NullPointerException("Invalid parameter Matrix!");
        }
        float fP;
        int nI;
        int nPosition;

        // Only the first nClassCount bins form the result that callers read.
        float[] afS = new float[3 * nClassCount];

        fP = fPeriodicity;
        // fView is one class width in samples; a 1000-sample period with 100 classes gives 10.
        float fView = fP / nClassCount;

        for (int i = 0; i < nSampleCount; i++) {
            nPosition = Matrix[i].getPosition();

            // Peaks beyond nMaxQFactor periods end the fold; RedData appends peaks in ascending
            // position, so later ones would lie beyond it too.
            if (nPosition > fPeriodicity * nMaxQFactor) {
                break;
            }

            // fP is the next period boundary above the position and carries over from peak to
            // peak, which relies on ascending positions.
            while (nPosition >= fP) {
                fP = fP + fPeriodicity;
            }
            // The class counts back from that boundary: position 2345 with period 1000 gives
            // boundary 3000 and (3000 - 2345) / 10 = 65.
            nI = (int) ((fP - nPosition) / fView);

            if (nI == nClassCount) {
                nI = 0;
            }

            // Each hit updates its bin and both neighbours as a running average, 0.9 old plus 0.1
            // new, wrapping at the ends; a bin at 0 that sees value 10000 twice reaches 1000, then
            // 1900.
            if (nI > 0 && nI < nClassCount - 1) {
                afS[nI] = 0.9f * afS[nI] + (0.1f * Matrix[i].getValue());
                afS[nI - 1] = 0.9f * afS[nI - 1] + (0.1f * Matrix[i].getValue());
                afS[nI + 1] = 0.9f * afS[nI + 1] + (0.1f * Matrix[i].getValue());

            } else if (nI == nClassCount - 1) {
                afS[nI] = 0.9f * afS[nI] + (0.1f * Matrix[i].getValue());
                afS[nI - 1] = 0.9f * afS[nI - 1] + (0.1f * Matrix[i].getValue());
                afS[0] = 0.9f * afS[0] + (0.1f * Matrix[i].getValue());

            } else if (nI == 0) {
                afS[nI] = 0.9f * afS[nI] + (0.1f * Matrix[i].getValue());
                afS[nClassCount - 1] = 0.9f * afS[nClassCount - 1] + (0.1f * Matrix[i].getValue());
                afS[nI + 1] = 0.9f * afS[nI + 1] + (0.1f * Matrix[i].getValue());
            }
        }

        return afS;
    }
}
