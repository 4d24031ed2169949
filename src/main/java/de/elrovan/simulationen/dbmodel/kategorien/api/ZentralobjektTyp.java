package de.elrovan.simulationen.dbmodel.kategorien.api;

/// Unterteilung von systemen nach der art ihres zentralobjekts.
public enum ZentralobjektTyp {
    NUR_BRAUNE_ZWERGE,
    NUR_STERNE,
    NUR_SONNE
}
