-- The clinportal application's user tables, in Oracle SQL (on MariaDB: load it in sql_mode=ORACLE).
create sequence CATISSUE_INSTITUTION_SEQ;
create sequence CATISSUE_DEPARTMENT_SEQ;
create sequence CATISSUE_CANCER_RES_GRP_SEQ;
create sequence CATISSUE_ADDRESS_SEQ;
create sequence CATISSUE_USER_SEQ;
create sequence CATISSUE_PASSWORD_SEQ;

create table CATISSUE_INSTITUTION (
  IDENTIFIER number(19) primary key,
  NAME varchar2(255) not null unique
);

create table CATISSUE_DEPARTMENT (
  IDENTIFIER number(19) primary key,
  NAME varchar2(255) not null unique
);

create table CATISSUE_CANCER_RESEARCH_GROUP (
  IDENTIFIER number(19) primary key,
  NAME varchar2(255) not null unique
);

create table CATISSUE_ADDRESS (
  IDENTIFIER number(19) primary key,
  STREET varchar2(255),
  CITY varchar2(50),
  STATE varchar2(50),
  COUNTRY varchar2(50),
  ZIPCODE varchar2(30),
  PHONE_NUMBER varchar2(50),
  FAX_NUMBER varchar2(50)
);

create table CATISSUE_USER (
  IDENTIFIER number(19) primary key,
  LOGIN_NAME varchar2(255) not null unique,
  FIRST_NAME varchar2(255),
  LAST_NAME varchar2(255),
  START_DATE date,
  EMAIL_ADDRESS varchar2(255),
  CSM_USER_ID number(19),
  INSTITUTION_ID number(19) references CATISSUE_INSTITUTION (IDENTIFIER),
  DEPARTMENT_ID number(19) references CATISSUE_DEPARTMENT (IDENTIFIER),
  ADDRESS_ID number(19) references CATISSUE_ADDRESS (IDENTIFIER),
  CANCER_RESEARCH_GROUP_ID number(19) references CATISSUE_CANCER_RESEARCH_GROUP (IDENTIFIER),
  ACTIVITY_STATUS varchar2(50),
  FIRST_TIME_LOGIN number(1) default 1
);

create table catissue_password (
  IDENTIFIER number(19) primary key,
  PASSWORD varchar2(255) not null,
  UPDATE_DATE date,
  USER_ID number(19) references CATISSUE_USER (IDENTIFIER)
);
