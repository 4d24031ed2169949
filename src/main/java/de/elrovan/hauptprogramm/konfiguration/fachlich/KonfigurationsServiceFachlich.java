/*
 * Translates between the configurator's full stored configuration record and the narrower
 * FachlichAllgemeinDto used by the settings panel. Reading copies ten general settings into a new
 * DTO. Writing reloads the full record, overwrites just those ten settings, saves it, and then
 * hands the chosen constellation language to the database service.
 */
package de.elrovan.hauptprogramm.konfiguration.fachlich;

import de.elrovan.datenbankkern.api.IDatenbankService;
import de.elrovan.konfigurator.api.IKonfigurator;
import de.elrovan.konfigurator.api.KonfigurationDTO;

import java.io.IOException;

public final class KonfigurationsServiceFachlich implements IKonfigurationsServiceFachlich

{
    private final IKonfigurator      konfigurator;

    private final IDatenbankService  datenbankService;

    /**
     * Ctor.
     * 
     * @param pKonfigurator
     */
    public KonfigurationsServiceFachlich(final IKonfigurator pKonfigurator, final IDatenbankService pDatenbankService)
    {
        this.konfigurator = pKonfigurator;
        this.datenbankService = pDatenbankService;
    }

    @Override
    public FachlichAllgemeinDto read() throws IOException
    {
        // oerterFuerLand is not filled here, so it stays null in the returned DTO.
        FachlichAllgemeinDto result = new FachlichAllgemeinDto();
        KonfigurationDTO dto = konfigurator.read();

        result.setKoordinatenFormat(dto.getKoordinatenFormat());
        result.setLand(dto.getBeobachtungsortLand());
        result.setOrt(dto.getBeobachtungsortStadt());
        result.setBreitengrad(dto.getBeobachtungsortBreitengrad());
        result.setLaengengrad(dto.getBeobachtungsortLaengengrad());
        result.setZahlenRunden(dto.isErgebnisseRunden());
        result.setZoneId(dto.getZoneId());
        result.setSternbildSprache(dto.getSternbildSprache());
        result.setVotingActive(dto.isVotingActive());
        result.setUseFlickr(dto.isUseFlickr());

        return result;
    }

    @Override
    public void write(final FachlichAllgemeinDto pDto) throws IOException
    {
        // Reads the current record first so that settings outside this DTO keep their stored
        // values; only the ten fields below are replaced.
        KonfigurationDTO dto = konfigurator.read();

        dto.setKoordinatenFormat(pDto.getKoordinatenFormat());
        dto.setBeobachtungsortLand(pDto.getLand());
        dto.setBeobachtungsortStadt(pDto.getOrt());
        dto.setBeobachtungsortBreitengrad(pDto.getBreitengrad());
        dto.setBeobachtungsortLaengengrad(pDto.getLaengengrad());
        dto.setErgebnisseRunden(pDto.isZahlenRunden());
        dto.setZoneId(pDto.getZoneId());
        dto.setSternbildSprache(pDto.getSternbildSprache());
        dto.setVotingActive(pDto.isVotingActive());
        dto.setUseFlickr(pDto.isUseFlickr());

        // The configuration is saved before the database service learns the new language. If write
        // throws IOException, the second call is skipped and the database side keeps its previous
        // language.
        konfigurator.write(dto);
        datenbankService.setSternbildsprache(pDto.getSternbildSprache());

    }

}
