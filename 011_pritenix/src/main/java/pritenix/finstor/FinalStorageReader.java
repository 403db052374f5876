/*
 * Lets an implementer receive FinalStorageInfo objects that describe conversion state.
 */
package pritenix.finstor;

public interface FinalStorageReader
{
    public void setFinalStorageConversionInfos( pritenix.finstor.FinalStorageInfo conversionInfos );
}
